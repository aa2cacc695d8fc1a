package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class S5UtilityMenuTest extends AppRun {

    @Test
    public void s5UtilityMenuShowsAccountItems() throws InterruptedException {
        logIn();
        Screen.click(activity, "Menu");
        shows("demo", "100,000.00", "Report", "History", "Cashflow", "Withdrawal", "Manual");
    }
}
