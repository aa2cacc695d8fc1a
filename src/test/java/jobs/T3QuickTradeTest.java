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
        tap("nv");
        confirm();
        tap("Positions");
        listShows("a47", "HSIZ6", "Buy", "1(1)");

        tap("Trend");
        tap("nx");
        confirm();
        tap("Positions");
        listShows("a47", "0(0)", "!Buy", "!Sell");
    }
}
