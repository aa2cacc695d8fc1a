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
        Screen.type(activity, "Search", "CN");
        java.util.List<String> shown = shows("CNF7", "FTSE China A50");
        org.junit.Assert.assertFalse(shown.toString(), shown.contains("MHIZ6"));
    }
}
