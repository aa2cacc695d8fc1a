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
public class P3QuotesSettingsTest extends AppRun {

    @Test
    public void p3ColourSchemeAndFlashingAreSaved() throws InterruptedException {
        logIn();
        openSetting("Quotes");
        shows("Price flashing", "Green up, red down");
        boolean flashing = ((Checkable) Screen.find(activity, "kb")).isChecked();
        Screen.click(activity, "ux");
        Screen.click(activity, "kb");
        shows("Red up, green down");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Quotes");
        shows("Red up, green down");
        assertEquals(!flashing, ((Checkable) Screen.find(activity, "kb")).isChecked());
    }
}
