/*
 * Places a limit order and then a market order with TP and SL points, checking each one against
 * the server's order log for the demo account.
 */
package jobs;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T2PlaceOrderTest extends AppRun {

    @Test
    public void t2PlacesALimitAndAMarketOrderWithTpSl() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Markets");
        // limit: a price below the market (a price from the stepper shows the time in force)
        Screen.type(activity, "zt", "20000");
        tap("zt/ix");
        // Typed 20000 and stepped once with zt/ix, giving 20,001; this matches the 20001 the
        // server records below.
        shows("Day", "20,001");
        // time in force: the picker opens on a touch
        Screen.waitFor(700);
        tap("zv");
        shows("FOK", "IOC", "GTC");
        Screen.click(activity, "GTC");
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        shows("Summary", "Buy", "Order type");
        Screen.click(activity, "jo");
        Screen.click(activity, "Pending");
        shows("HSIZ6", "Buy");
        assertEquals("BUY LIMIT GTC 1@20001 PLACED", server.orders("demo").get(0));
        // market, with TP 30 and SL 20 points attached
        Screen.type(activity, "zt", "");
        Screen.click(activity, "kb");
        Screen.waitFor(700);
        Screen.click(activity, "zw");
        shows("TP points", "SL points");
        Screen.type(activity, "yn", "30");
        Screen.type(activity, "ym", "20");
        Screen.click(activity, "zi");
        shows("Summary", "Buy");
        Screen.click(activity, "jo");
        // A fixed 1.5 s wait for the market order, with no polling.
        Screen.waitFor(1500);
        // Index 1 is the second order in the log, after the limit order at index 0.
        assertEquals("BUY MARKET IOC 1@- EXECUTED POINT tp 30 sl 20", server.orders("demo").get(1));
    }
}
