/*
 * Checks search from the Trade screen: it opens the search with a2n, types MHI into v2, and
 * expects MHIZ6 to be listed without HSIZ6. It then picks MHIZ6 and waits for Mini Hang Seng.
 */
package jobs;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P12SearchTest extends AppRun {

    @Test
    public void p12FindsASymbolAndGoesToIt() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Positions");
        Screen.click(activity, "a2n");
        Screen.waitFor(1000);
        Screen.type(activity, "v2", "MHI");
        java.util.List<String> found = shows("MHIZ6");
        assertFalse(found.toString(), found.contains("HSIZ6"));
        Screen.click(activity, "MHIZ6");
        Screen.waitFor(1500);
        // Prints every screen text to standard output before the last check, so a failing run
        // leaves what was shown in its log.
        System.out.println("after pick " + Screen.texts(activity));
        shows("Mini Hang Seng");
    }
}
