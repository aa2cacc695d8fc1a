package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q2SortQuotesTest extends AppRun {

    /** The main contracts, whose prices lie far apart (2,651, 6,052, 23,480), cheapest first. */
    static final List<String> BY_PRICE = Arrays.asList("GC", "ES", "HSI");

    @Test
    public void q2SortsByPriceAndPicksAnExchange() throws InterruptedException {
        logIn();
        Screen.click(activity, "All");
        shows("GC", "ES", "HSI");
        // The price header opens the price popup: ascending, default, descending.
        Screen.click(activity, "Price");
        Screen.click(activity, "wh");
        assertEquals(BY_PRICE, listed(shows("GC")));
        Screen.click(activity, "Price");
        Screen.click(activity, "wj");
        List<String> descending = new ArrayList<>(BY_PRICE);
        java.util.Collections.reverse(descending);
        assertEquals(descending, listed(shows("GC")));
        // The exchange popup (list rd) switches to that exchange's page.
        Screen.click(activity, "ro");
        Screen.click(activity, "rd/COMEX");
        assertFalse(shows("GCG7").contains("HSI"));
    }

    /** The contracts of BY_PRICE in the order the list shows them. */
    static List<String> listed(List<String> texts) {
        List<String> shown = new ArrayList<>(texts);
        shown.retainAll(BY_PRICE);
        return shown;
    }
}
