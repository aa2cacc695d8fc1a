package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class C6ReportsTest extends AppRun {

    @Test
    public void c6ReportsListsDailyReports() throws InterruptedException {
        logIn();
        openMenuRow(2);
        shows("Reports", "Daily trade", "Pending");
        Screen.click(activity, "Daily trade");
        shows("Preview", "Report no.", "Close");
    }
}
