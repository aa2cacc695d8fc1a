/*
 * Places a one-lot order through the confirmation summary, then places a second one and asserts
 * that no summary appears for it while the server holds two orders for the demo account.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T8ConfirmDialogTest extends AppRun {

    @Test
    public void t8DontAskAgainSkipsTheNextConfirmation() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        shows("Summary", "Hang Seng Index HSIZ6", "Buy", "Don't ask again", "Cancel", "Confirm");
        Screen.click(activity, "ks");
        Screen.click(activity, "jo");
        Screen.click(activity, "Pending");
        Screen.click(activity, "Positions");
        shows("Direction", "HSIZ6");
        Screen.click(activity, "zi");
        // Gives the second order time to reach the server before the missing summary and the order
        // count are checked.
        Screen.waitFor(1000);
        java.util.List<String> shown = shows("HSIZ6");
        org.junit.Assert.assertFalse(shown.toString(), shown.contains("Summary"));
        org.junit.Assert.assertEquals(2, server.orders("demo").size());
    }
}
