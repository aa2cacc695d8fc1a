package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T7ClosePositionTest extends TradeRun {

    /** A hedging account: the position rows offer Close, the form offers close buttons per side. */
    @Override
    protected void beforeLaunch() {
        server.data().setProperty("broker.positionMode", "HEDGE");
    }

    @Test
    public void t7ClosesPartlyReversesHedgesClosesAndLiquidates() throws InterruptedException {
        openTrade();
        Screen.type(activity, "a5w/o0#2", "3");
        tapShown("nv");
        confirm();
        tapShown("Positions");
        listShows("a47", "Buy", "3(3)");

        // Partial close: the tapped row opens its actions and loads it into the form; close one long lot there.
        tapShown("a4p");
        Screen.type(activity, "zu", "1");
        tapShown("za");
        confirm();
        listShows("a47", "Buy", "2(2)", "!3(3)");

        // Reverse: the long of 2 becomes a short of 2.
        tapShown("a4s");
        confirm();
        listShows("a47", "Sell", "2(2)", "!Buy");

        // Hedge: a long of 2 opened against the short (the short's row stays open).
        tapShown("a4p");
        tapShown("a4x");
        confirm();
        listShows("a47", "Sell", "Buy", "4(4)");

        // Close: the short's row closes it in full.
        tapShown("a4o");
        confirm();
        listShows("a47", "Buy", "!Sell", "2(2)");

        tapShown("position_action");
        shows("Close all positions?");
        confirm();
        listShows("a47", "0(0)", "!Buy");
    }
}
