/*
 * Robolectric UI test on a 900dp-high screen: it logs in, opens menu row 1 and waits for the
 * account balance labels and the 100,000.00 amount.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C5AccountTest extends AppRun {

    @Test
    public void c5AccountShowsBalanceRows() throws InterruptedException {
        logIn();
        openMenuRow(1);
        shows("Asset", "Equity", "Posterior balance", "Position margin", "100,000.00");
    }
}
