/*
 * Checks that confirm-prompt toggles are saved and obeyed. It flips the first kb toggle, saves and
 * reads it back inverted. It then turns the first toggle on and the one in the Place order row
 * off, saves, and places an order from Trade, expecting no Summary on screen and exactly one order
 * on the server for demo.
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
        // each toggle is labelled by the prompt its bit gates: the first one back on, then "Place order" off, places with no dialog
        ((Checkable) Screen.find(activity, "kb")).setChecked(true);
        // Screen.find returns the Place order label, so its parent row is searched for the kb
        // toggle beside that label rather than the first kb on screen.
        android.view.View cell = (android.view.View) Screen.find(activity, "Place order").getParent();
        ((Checkable) cell.findViewById(com.aysonsoftware.trader.ats.R.id.kb)).setChecked(false);
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Trade");
        Screen.type(activity, "zu", "1");
        Screen.click(activity, "zi");
        Screen.waitFor(2000);
        assertTrue(Screen.texts(activity).toString(), !Screen.texts(activity).contains("Summary"));
        assertEquals(1, server.orders("demo").size());
    }
}
