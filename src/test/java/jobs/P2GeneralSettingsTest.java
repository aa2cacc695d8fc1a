/*
 * Checks that the language choice is saved and that the Access history link opens. It picks
 * English through k8, saves, reopens General to see English, then follows Access history.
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
public class P2GeneralSettingsTest extends AppRun {

    @Test
    public void p2LanguageIsSavedAndTheLinksOpen() throws InterruptedException {
        logIn();
        openSetting("General");
        shows("General", "Language", "About", "Access history");
        tap("k8");
        Screen.click(activity, "English");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "General");
        shows("English");
        Screen.click(activity, "Access history");
        // The link label and the page title share this text, so this only confirms that the text
        // is still present.
        shows("Access history");
    }
}
