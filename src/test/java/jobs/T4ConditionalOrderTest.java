package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T4ConditionalOrderTest extends TradeRun {

    @Test
    public void t4PlacesConditionalTrailingAndTakeProfitOrders() throws InterruptedException {
        openTrade();
        // A conditional buy: when the price reaches last + 200, buy at last + 210.
        int last = lastPrice();
        formKind(1);
        Screen.type(activity, "ys", String.valueOf(last + 200));
        Screen.type(activity, "yo", String.valueOf(last + 210));
        tapShown("yc");
        confirm();
        // A trailing buy 50 points behind the best price ("Price >=", "Price <=", then "Trail").
        formKind(1);
        tapShown("z2");
        tapShown("z2");
        Screen.type(activity, "yr", "50");
        tapShown("yc");
        confirm();
        tapShown("Pending");
        listShows("a3e", String.format("SL %,d", last + 200), String.format("Price %,d", last + 210), "Trail", "50");

        // A take profit on a held position: its row's TP/SL button loads it into the TP/SL form.
        tapShown("Trend");
        tapShown("nv");
        confirm();
        tapShown("Positions");
        tapShown("a4p");
        tapShown("a4i");
        int target = lastPrice() + 300;
        Screen.type(activity, "yq", String.valueOf(target));
        tapShown("yi");
        confirm();
        tapShown("Pending");
        listShows("a3e", String.format("TP %,d", target), "Close", "Sell");
    }
}
