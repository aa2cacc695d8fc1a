/*
 * Places three orders 500, 510 and 520 below the last price, checks them in the Pending list, then
 * cancels the newest alone and the rest with cancel-all.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T6CancelOrderTest extends TradeRun {

    @Test
    public void t6CancelsOneOrderThenAll() throws InterruptedException {
        openTrade();
        String[] prices = new String[3];
        int low = lastPrice() - 500;
        for (int i = 0; i < 3; i++) {
            Screen.type(activity, "zt", String.valueOf(low - 10 * i));
            tapShown("zi");
            confirm();
            // Grouped as the list shows prices, e.g. 12,340, since listShows compares whole texts.
            prices[i] = String.format("%,d", low - 10 * i);
        }
        tapShown("Pending");
        listShows("a3e", prices);

        // The newest order is the first row.
        tapShown("a3t");
        shows("Cancel this order?");
        confirm();
        // The third price, placed last, must be gone while the other two remain.
        listShows("a3e", prices[0], prices[1], "!" + prices[2]);

        tapShown("pending_action");
        shows("Cancel all pending orders?");
        confirm();
        listShows("a3e", "No data");
    }
}
