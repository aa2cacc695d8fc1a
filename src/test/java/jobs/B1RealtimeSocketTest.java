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

    /**
     * The server drops the realtime socket: the client reconnects with its session and the quotes move again. When the
     * server has also forgotten the session (401), the message leads back to the login, and logging in brings them back.
     */
    @Test
    public void b1ReconnectsAndQuotesResume() throws Exception {
        logIn();
        shows("HSI");
        assertEquals(1, server.sockets());
        server.dropSockets();
        // the server forgets the dropped socket's channel a moment after the close
        Screen.waitFor(1000);
        for (int i = 0; i < 100 && server.sockets() == 0; i++) Screen.waitFor(200);
        assertEquals(1, server.sockets());
        Screen.waitFor(2000);
        List<String> before = Screen.texts(activity);
        Screen.waitFor(3000);
        assertNotEquals(before, Screen.texts(activity));

        server.clearSessions();
        server.dropSockets();
        shows("Close");
        Screen.click(activity, "Close");
        shows("Login ID");
        logIn();
        assertEquals(1, server.sockets());
        before = shows("HSI");
        Screen.waitFor(3000);
        assertNotEquals(before, Screen.texts(activity));
    }
}
