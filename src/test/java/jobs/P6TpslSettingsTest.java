/*
 * Checks that an instrument take-profit value is saved. Through w3/j3 it opens a prompt with OK
 * for Hang Seng Index, enters 7 with k_7 and confirms. It leaves through ji and reopens TP/SL with
 * settingRow, expecting 7 again.
 */
package jobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P6TpslSettingsTest extends AppRun {

    @Test
    public void p6InstrumentTakeProfitIsSaved() throws InterruptedException {
        logIn();
        openSetting("TP/SL");
        shows("Take profit / stop loss", "HKFE", "Hang Seng Index");
        tap("w3/j3");
        shows("OK");
        Screen.click(activity, "k_7");
        Screen.click(activity, "OK");
        shows("7");
        Screen.click(activity, "ji");
        shows("Settings");
        settingRow("TP/SL");
        shows("Hang Seng Index", "7");
    }

}
