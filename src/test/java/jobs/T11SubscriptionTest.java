/*
 * Buys a subscription from menu row 7 and checks the summary line, the notice, the balance, and
 * the server's record. It then reopens the screen and pulls the history to reload it.
 */
package jobs;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T11SubscriptionTest extends AppRun {

    @Test
    public void t11BuysALevelAndListsItInTheHistory() throws InterruptedException {
        logIn();
        openMenuRow(7);
        shows("Subscription", "History", "HKFE", "Purchase", "Level 1: 9999 days");
        // HKFE on, level 2, 3 months (taps closer than 0.6 s are dropped)
        for (String view : new String[] {"a0f", "a0m", "a0p", "a0a"}) {
            Screen.click(activity, view);
            Screen.waitFor(700);
        }
        // The summary must match exactly, including its double spaces.
        shows("HKFE  Level 2  3 months  99.75USD", "Confirm");
        Screen.click(activity, "jo");
        shows("Notice", "Subscription purchased");
        shows("99,900.25USD", "Close");
        // singletonList means exactly one subscription is recorded for the account.
        assertEquals(Collections.singletonList("HKFE LEVEL2 M3"), server.subscriptions("demo"));
        // Close goes back to the menu, and the app stays
        Screen.click(activity, "Close");
        shows("Version 1.2.20");
        assertFalse(activity.isFinishing());
        openMenuRow(7);
        shows("Subscription", "Purchase");
        Screen.click(activity, "History");
        Screen.waitFor(1000);
        // pull the history down to reload it
        Screen.drag(activity, "k5", 0, 300);
        shows("HKFE  Level 2  3 months");
    }
}
