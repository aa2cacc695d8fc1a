/*
 * Places a 1-lot order from Trade, then opens menu row 4. The test checks that the commission is
 * listed once, that the filter opens, and that the title bar's back arrow returns to the menu
 * without finishing the activity.
 */
package jobs;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T10CashFlowTest extends AppRun {

    @Test
    public void t10CashFlowListsTheCommissionOnce() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        Screen.click(activity, "jo");
        openMenuRow(4);
        shows("OUT", "Commission");
        // Waits 1.5 s and reads the screen again, so a row added later would be counted.
        Screen.waitFor(1500);
        List<String> shown = shows("Commission");
        // Collections.frequency counts exact matches only, so the count must be exactly 1.
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Commission"));
        Screen.click(activity, "jj");
        shows("Filter", "Type", "Charge type", "Period");
        Screen.back(activity);
        // the title bar's back arrow goes back to the menu, as the back key does
        Screen.click(activity, "ji");
        shows("Version 1.2.20");
        assertFalse(activity.isFinishing());
    }
}
