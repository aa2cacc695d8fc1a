/*
 * Checks the About text on a 1300dp-high screen: it logs in, opens Menu, then Manual, and expects
 * About with v1.2.20 (24981).
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1300dp")
public class P13AboutTest extends AppRun {

    @Test
    public void p13AboutShowsTheVersion() throws InterruptedException {
        logIn();
        Screen.click(activity, "Menu");
        shows("Manual");
        Screen.click(activity, "Manual");
        shows("About", "v1.2.20 (24981)");
    }
}
