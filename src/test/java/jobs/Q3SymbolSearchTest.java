/*
 * Checks code search and favourites. Typing CN lists CNF7 and FTSE China A50 without MHIZ6, and v4
 * is clicked. CNF7 then opens its chart, and back on Quote the Favourites tab lists CNF7.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q3SymbolSearchTest extends AppRun {

    @Test
    public void q3SearchFiltersByCode() throws InterruptedException {
        logIn();
        Screen.click(activity, "Search");
        // The field is found by the same Search text as the button clicked just before it.
        Screen.type(activity, "Search", "CN");
        java.util.List<String> shown = shows("CNF7", "FTSE China A50");
        org.junit.Assert.assertFalse(shown.toString(), shown.contains("MHIZ6"));
        // The star of a row toggles the favourite; picking the row opens its chart.
        Screen.click(activity, "v4");
        Screen.waitFor(700);
        Screen.click(activity, "CNF7");
        shows("FTSE China A50", "1H");
        Screen.click(activity, "Quote");
        Screen.waitFor(700);
        Screen.click(activity, "Favourites");
        shows("CNF7");
    }
}
