/*
 * Checks that push topics reach the server. It snapshots server.messageTypes for demo, flips the
 * kb toggle on the Push page and saves. It then expects the server's value for demo to differ from
 * the snapshot.
 */
package jobs;

import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P9PushSettingsTest extends AppRun {

    @Test
    public void p9TopicsAreSavedToTheServer() throws InterruptedException {
        logIn();
        openSetting("Push");
        shows("Push notifications", "Liquidation", "Execute order");
        Object before = server.messageTypes("demo");
        Screen.click(activity, "kb");
        Screen.click(activity, "Save");
        shows("Settings");
        assertNotEquals(before, server.messageTypes("demo"));
    }
}
