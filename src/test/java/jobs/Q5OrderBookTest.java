package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.aysonsoftware.trader.ats.R;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q5OrderBookTest extends AppRun {

    @Test
    public void q5TappedDepthPriceFillsTheOrderForm() throws InterruptedException {
        logIn();
        Screen.click(activity, "HKFE");
        shows("HSIZ6");
        Screen.click(activity, "HSIZ6");
        shows("Hang Seng Index", "1H");
        // Chart screen: the limit ticket open, the order book expanded, the second bid tapped.
        Screen.click(activity, "pq");
        Screen.click(activity, "ns/qe");
        shows("Bid", "Ask");
        // The book follows the market: its bid share (from the sizes) changes with the next updates.
        String share = text(Screen.find(activity, "ns/q_"));
        for (int i = 0; i < 50 && share.equals(text(Screen.find(activity, "ns/q_"))); i++) Screen.waitFor(200);
        assertNotEquals(share, text(Screen.find(activity, "ns/q_")));
        String bid = text(Screen.find(activity, "ns/qa#2"));
        Screen.click(activity, "ns/qa#2");
        Screen.waitFor(700);
        assertEquals(bid, text(Screen.find(activity, "o1/nz/j3")));

        // Trade screen: a row of its order book fills the price of its order form.
        Screen.click(activity, "Trade");
        shows("Order book");
        View row = (View) Screen.find(activity, "a1v#7").getParent();
        String price = text(row.findViewById(R.id.a1w));
        Screen.click(activity, "a1v#7");
        Screen.waitFor(700);
        assertEquals(price, text(Screen.find(activity, "zt/j3")));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
