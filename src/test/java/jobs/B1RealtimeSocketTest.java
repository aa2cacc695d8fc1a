package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class B1RealtimeSocketTest extends AppRun {

    /** The server drops the realtime socket: the client reconnects with its session and the quotes move again. */
    @Test
    public void b1ReconnectsAndQuotesResume() throws Exception {
        logIn();
        shows("HSI");
        assertEquals(1, server.sockets());
        server.dropSockets();
        for (int i = 0; i < 100 && server.sockets() == 0; i++) Screen.waitFor(200);
        assertEquals(1, server.sockets());
        Screen.waitFor(2000);
        List<String> before = Screen.texts(activity);
        Screen.waitFor(3000);
        assertNotEquals(before, Screen.texts(activity));
    }
}
