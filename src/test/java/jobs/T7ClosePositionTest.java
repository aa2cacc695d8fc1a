package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T7ClosePositionTest extends TradeRun {

    @Test
    public void t7ClosesPartlyReversesHedgesAndLiquidates() throws InterruptedException {
        openTrade();
        Screen.type(activity, "a5w/o0#2", "2");
        tap("nv");
        confirm();
        tap("Positions");
        listShows("a47", "Buy", "2(2)");

        // Partial close: the tapped row loads its lots into the form; sell one of the two.
        tap("a4p");
        Screen.type(activity, "zu", "1");
        tap("zo");
        confirm();
        listShows("a47", "Buy", "1(1)", "!2(2)");

        // Reverse (the row is still open): the long of 1 becomes a short of 1.
        tap("a4s");
        confirm();
        listShows("a47", "Sell", "1(1)", "!Buy");

        // Hedge: a long of 1 opened against the short.
        tap("a4p");
        tap("a4x");
        confirm();
        listShows("a47", "Sell", "Buy", "2(2)");

        tap("position_action");
        shows("Close all positions?");
        confirm();
        listShows("a47", "0(0)", "!Sell", "!Buy");
    }
}
