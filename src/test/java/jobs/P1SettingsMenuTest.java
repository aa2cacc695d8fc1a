/*
 * Logs in, opens menu row 12 and expects the settings list with all eleven page labels, from
 * General down to Password.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P1SettingsMenuTest extends AppRun {

    @Test
    public void p1SettingsMenuListsThePages() throws InterruptedException {
        logIn();
        openMenuRow(12);
        shows("General", "Trades", "Lot", "TP/SL", "Exceed", "Confirm", "Quotes", "Indicator", "Sound", "Push", "Password");
    }
}
