package jobs;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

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
        // The stand-in's ten reports (report.days), each once: no page is asked for until the user reaches the end.
        Screen.waitFor(1000);
        assertEquals(10, ((RecyclerView) Screen.find(activity, "k6")).getAdapter().getItemCount());
        Screen.click(activity, "Daily trade");
        shows("Preview", "Report no.", "Close");
    }
}
