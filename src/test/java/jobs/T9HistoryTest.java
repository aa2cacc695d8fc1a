package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T9HistoryTest extends AppRun {

    @Test
    public void t9HistoryShowsOrdersAndExecutions() throws InterruptedException {
        logIn();
        openMenuRow(3);
        shows("Orders", "Executions");
    }
}
