/*
 * Logs in, opens Menu, and checks the account items, the institution details page and the
 * withdrawal web page. The WebView is located with S6WebPageTest.find, which searches the window's
 * view tree, so its loaded URL can be read from the Robolectric shadow.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import launcher.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class S5UtilityMenuTest extends AppRun {

    @Test
    public void s5UtilityMenuShowsAccountItems() throws InterruptedException {
        logIn();
        Screen.click(activity, "Menu");
        shows("demo", "100,000.00", "Report", "History", "Cashflow", "Withdrawal", "Manual", "Support");
        assertEquals("Deposit", ((TextView) Screen.find(activity, "a6m")).getText().toString());
        Screen.find(activity, "a6i"); // the broker's logo, shown once loaded
        Screen.click(activity, "a6h");
        shows("Institution details", "ATS Demo Broker", "1 Harbour Road, Hong Kong", "support@localhost", "+852 0000 0000");
        Screen.back(activity);
        // Waits 700 ms after going back before the next click.
        Screen.waitFor(700);
        Screen.click(activity, "Withdrawal");
        shows("Withdrawal");
        // There is no polling here; find returns null when no WebView is in the view tree yet.
        String page = shadowOf(S6WebPageTest.find(activity.getWindow().getDecorView())).getLastLoadedUrl();
        // Only the prefix is checked because the device parameter's value follows it.
        assertTrue(page, page.startsWith("https://localhost:8443/withdraw?wv=true&device="));
    }
}
