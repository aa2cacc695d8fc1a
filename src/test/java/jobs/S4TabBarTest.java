/*
 * Logs in, then taps Trade, Menu and Chart in turn and checks for text from each, so a tab that
 * opens the wrong screen fails at its shows call.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class S4TabBarTest extends AppRun {

    @Test
    public void s4TabBarOpensEachTab() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        shows("Positions", "Pending", "Executions");
        Screen.click(activity, "Menu");
        shows("Version 1.2.20");
        Screen.click(activity, "Chart");
        shows("Hang Seng Index");
    }
}
