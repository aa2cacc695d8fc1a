/*
 * Checks that the trade settings are saved: it picks Limit and Hedge, saves, reopens Trades and,
 * once Three buttons shows, expects both options to be checked.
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
public class P4TradesSettingsTest extends AppRun {

    @Test
    public void p4OrderTypeAndHedgeModeAreSaved() throws InterruptedException {
        logIn();
        openSetting("Trades");
        shows("Close priority", "Position mode");
        Screen.click(activity, "Limit");
        Screen.click(activity, "Hedge");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Trades");
        shows("Three buttons");
        // Screen.find by label returns the checkable option itself, so its state can be read
        // straight after the page is reopened.
        assertTrue(((Checkable) Screen.find(activity, "Limit")).isChecked());
        assertTrue(((Checkable) Screen.find(activity, "Hedge")).isChecked());
    }
}
