/*
 * Checks that the performances screen switches period and then follows the account live. It logs
 * in, opens menu row 6, changes the period from 7 days to 30 days, and places a one-lot buy
 * through a second client. It then waits for the lots and times figures, and for the text found
 * under "id" to change.
 */
package jobs;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C7PerformancesTest extends AppRun {

    @Test
    public void c7PerformancesFollowTheAccountLive() throws Exception {
        logIn();
        openMenuRow(6);
        shows("Performances", "7 days", "Trade lots", "0 lots");
        tap("7 days");
        Screen.click(activity, "30 days");
        assertFalse(shows("30 days", "Trade lots").contains("7 days"));

        // The account buys one lot of HSI from another client of it: the open screen follows the server's pushes.
        assertTrue(otherClient("trading/order", "{\"contractId\":100,\"side\":\"BUY\",\"orderLot\":1}").contains("SUCCESS"));
        shows("30 days", "1.00 lots", "1.00 times");
        String floating = ((TextView) Screen.find(activity, "id")).getText().toString();
        // Polls up to 50 times at 200 ms, about ten seconds, and stops as soon as the text differs
        // from the value read before the loop.
        for (int i = 0; i < 50 && floating.equals(((TextView) Screen.find(activity, "id")).getText().toString()); i++) Screen.waitFor(200);
        assertNotEquals(floating, ((TextView) Screen.find(activity, "id")).getText().toString());
    }
}
