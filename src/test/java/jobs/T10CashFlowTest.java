package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T10CashFlowTest extends AppRun {

    @Test
    public void t10CashFlowLoadsTheLastWeek() throws InterruptedException {
        logIn();
        openMenuRow(4);
        shows("No data");
    }
}
