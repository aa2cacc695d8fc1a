/*
 * Checks that the first sound toggle survives a save. It reads the checkable kb state, flips it,
 * saves, reopens Sound from Settings and expects the opposite state.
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
public class P10SoundSettingsTest extends AppRun {

    @Test
    public void p10SoundToggleIsSaved() throws InterruptedException {
        logIn();
        openSetting("Sound");
        shows("Order placed", "Order triggered");
        // The state is read first so the final check holds whichever value the saved setting
        // starts with.
        boolean placed = ((Checkable) Screen.find(activity, "kb")).isChecked();
        Screen.click(activity, "kb");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Sound");
        shows("Order placed");
        assertEquals(!placed, ((Checkable) Screen.find(activity, "kb")).isChecked());
    }
}
