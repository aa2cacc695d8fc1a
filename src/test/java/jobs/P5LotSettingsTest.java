/*
 * Checks that the default lot is kept per contract. The Hang Seng Index row starts at 1 and a tap
 * on ix raises it. After leaving with back and no Save click, then reopening Lot, it shows 2.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P5LotSettingsTest extends AppRun {

    @Test
    public void p5DefaultLotIsSavedPerContract() throws InterruptedException {
        logIn();
        openSetting("Lot");
        shows("HKFE", "Hang Seng Index", "1");
        tap("ix");
        Screen.back(activity);
        shows("Settings");
        Screen.click(activity, "Lot");
        shows("Hang Seng Index", "2");
    }
}
