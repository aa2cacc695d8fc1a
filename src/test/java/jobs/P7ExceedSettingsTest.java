/*
 * Checks that the exceed settings are saved: the Hang Seng Index value starts at 20, and the test
 * picks Rival and taps ix. After going back and reopening Exceed, it expects 21 with Rival still
 * checked.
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
public class P7ExceedSettingsTest extends AppRun {

    @Test
    public void p7ConditionAndProductValueAreSaved() throws InterruptedException {
        logIn();
        openSetting("Exceed");
        shows("Exceed", "Hang Seng Index", "20");
        Screen.click(activity, "Rival");
        tap("ix");
        // No Save click is made; returning to Settings by back must keep both changes for the
        // later checks to pass.
        Screen.back(activity);
        shows("Settings");
        Screen.click(activity, "Exceed");
        shows("Hang Seng Index", "21");
        assertTrue(((Checkable) Screen.find(activity, "Rival")).isChecked());
    }
}
