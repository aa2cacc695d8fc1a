/*
 * Places a 2-lot order and then visits the Pending, Positions, Today and Executions tabs, checking
 * labels and the HSIZ6 buy row where they apply.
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
public class T1TradeScreenTest extends AppRun {

    @Test
    public void t1TradeScreenListsEachTab() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Hang Seng Index", "P/L", "Positions", "Pending", "Today", "Executions");
        Screen.type(activity, "zu", "2");
        Screen.click(activity, "zi");
        shows("Confirm");
        Screen.click(activity, "jo");
        Screen.click(activity, "Pending");
        shows("Pending");
        Screen.click(activity, "Positions");
        shows("Direction", "HSIZ6", "Buy");
        Screen.click(activity, "Today");
        // Today lists the row without the Direction label that Positions shows.
        assertFalse(shows("HSIZ6", "Buy").contains("Direction"));
        Screen.click(activity, "Executions");
        shows("Qty", "Amount", "HSIZ6", "Buy");
    }
}
