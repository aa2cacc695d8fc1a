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
public class P11ConfirmSettingsTest extends AppRun {

    @Test
    public void p11ConfirmPromptIsReadBackAsSaved() throws InterruptedException {
        logIn();
        openSetting("Confirm");
        shows("Order confirmation", "Reverse", "Place order");
        boolean before = ((Checkable) Screen.find(activity, "kb")).isChecked();
        Screen.click(activity, "kb");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Confirm");
        shows("Reverse");
        assertEquals(!before, ((Checkable) Screen.find(activity, "kb")).isChecked());
    }
}
