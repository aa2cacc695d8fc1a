/*
 * Quick-buys with nv and then, from Trend, quick-sells with nx. Positions row a47 must first show
 * HSIZ6 Buy 1(1), then 0(0) with the "!Buy" and "!Sell" entries.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T3QuickTradeTest extends TradeRun {

    @Test
    public void t3QuickBuyOpensAndQuickSellCloses() throws InterruptedException {
        openTrade();
        tapShown("nv");
        confirm();
        tapShown("Positions");
        listShows("a47", "HSIZ6", "Buy", "1(1)");

        tapShown("Trend");
        tapShown("nx");
        confirm();
        tapShown("Positions");
        listShows("a47", "0(0)", "!Buy", "!Sell");
    }
}
