/*
 * Places a limit order 500 below the last price, then modifies it from its Pending row to 10
 * higher and checks the list against the new price and, with a "!" entry, the old one.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T5ModifyOrderTest extends TradeRun {

    @Test
    public void t5ModifiesAPendingOrder() throws InterruptedException {
        openTrade();
        int price = lastPrice() - 500;
        Screen.type(activity, "zt", String.valueOf(price));
        tapShown("zi");
        confirm();
        tapShown("Pending");
        listShows("a3e", String.format("%,d", price), "Placed");

        // The row's Modify loads the order into the form; its Submit sends the change.
        tapShown("a3h");
        // The form's ze view must read Modify once the order is loaded.
        org.junit.Assert.assertEquals("Modify", ((android.widget.TextView) Screen.find(activity, "ze")).getText().toString());
        Screen.type(activity, "zt", String.valueOf(price + 10));
        tapShown("z3");
        confirm();
        // "%,d" formats with grouping commas, as the list does; for example, a price of 23410
        // becomes "23,410".
        listShows("a3e", String.format("%,d", price + 10), "!" + String.format("%,d", price), "Placed");
    }
}
