/*
 * Places a one-lot order, opens menu row 3 and checks that its Orders and Executions views list
 * the order, with the index name shown exactly once.
 */
package jobs;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class T9HistoryTest extends AppRun {

    @Test
    public void t9HistoryShowsOrdersAndExecutions() throws InterruptedException {
        logIn();
        Screen.click(activity, "Trade");
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        Screen.click(activity, "jo");
        openMenuRow(3);
        shows("Orders", "Executions", "Hang Seng Index", "Buy");
        // Waits so that rows loaded after the first check are counted too.
        Screen.waitFor(1500);
        List<String> shown = shows("Hang Seng Index");
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Hang Seng Index"));
    }
}
