/*
 * Checks that a chart indicator choice is saved: it reads the sx toggle, flips it, saves, reopens
 * Indicator from Settings and expects the inverted state.
 */
package jobs;

import static org.junit.Assert.assertEquals;

import android.widget.Checkable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P8IndicatorSettingsTest extends AppRun {

    @Test
    public void p8ChartItemIsSaved() throws InterruptedException {
        logIn();
        openSetting("Indicator");
        shows("Overlays", "Main chart", "Sub chart");
        // Recording the state first lets the test pass whichever default the saved settings hold.
        boolean before = ((Checkable) Screen.find(activity, "sx")).isChecked();
        Screen.click(activity, "sx");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Indicator");
        shows("Overlays");
        assertEquals(!before, ((Checkable) Screen.find(activity, "sx")).isChecked());
    }
}
