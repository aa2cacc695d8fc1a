/*
 * Logs in and opens menu row 5. The first back press must return without the exit prompt, the
 * second must show it, and Close must dismiss it while the activity keeps running.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class S7BackKeyTest extends AppRun {

    @Test
    public void s7BackLeavesAScreenThenAsksToExit() throws InterruptedException {
        logIn();
        openMenuRow(5);
        shows("Access history");
        Screen.back(activity);
        // shows returns the texts it found, so the contains check proves the exit prompt is
        // absent.
        assertFalse(shows("Version 1.2.20").contains("Do you want to exit the app?"));
        Screen.back(activity);
        shows("Do you want to exit the app?", "Close", "Exit");
        Screen.click(activity, "Close");
        assertFalse(shows("Version 1.2.20").contains("Do you want to exit the app?"));
        assertFalse(activity.isFinishing());
    }
}
