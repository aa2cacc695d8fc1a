/*
 * Checks that the HKFE tab lists live contracts: once HSIZ6 and HSIF7 appear, the text right after
 * HSIZ6 must be digits and commas only, such as 23,480.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class Q1QuotesListTest extends AppRun {

    @Test
    public void q1ExchangeTabListsLiveContracts() throws InterruptedException {
        logIn();
        Screen.click(activity, "HKFE");
        java.util.List<String> shown = shows("HSIZ6", "HSIF7");
        org.junit.Assert.assertTrue(shown.toString(), shown.get(shown.indexOf("HSIZ6") + 1).matches("[0-9,]+"));
    }
}
