/*
 * Checks that the quote colour scheme and price flashing are saved and applied. Before the change,
 * a falling HSIZ6 must not be green. The test then flips the scheme with ux and the flashing kb
 * toggle, saves, and reopens Quotes to read both back. It cancels and expects the falling price in
 * green on the quote list.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.aysonsoftware.trader.ats.R;

import launcher.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class P3QuotesSettingsTest extends AppRun {

    @Test
    public void p3ColourSchemeAndFlashingAreSaved() throws InterruptedException {
        logIn();
        assertFalse(fallIsGreen());
        openSetting("Quotes");
        shows("Price flashing", "Green up, red down");
        // The flashing state is read first so the check after saving expects its inverse, whatever
        // it started as.
        boolean flashing = ((Checkable) Screen.find(activity, "kb")).isChecked();
        Screen.click(activity, "ux");
        Screen.click(activity, "kb");
        shows("Red up, green down");
        Screen.click(activity, "Save");
        shows("Settings");
        Screen.click(activity, "Quotes");
        shows("Red up, green down");
        assertEquals(!flashing, ((Checkable) Screen.find(activity, "kb")).isChecked());
        Screen.click(activity, "Cancel");
        shows("Settings");
        Screen.click(activity, "Quote");
        assertTrue(fallIsGreen());
    }

    /** Whether HSIZ6, below its previous close in the stand-in's feed, shows its price in green rather than red. */
    private boolean fallIsGreen() throws InterruptedException {
        Screen.click(activity, "HKFE");
        View row = (View) Screen.find(activity, "HSIZ6").getParent();
        TextView change = row.findViewById(R.id.rk);
        // Waits up to ten seconds (50 tries of 200 ms) for the change text to be a minus sign
        // followed only by digits and commas, such as -1,234.
        for (int i = 0; i < 50 && !change.getText().toString().matches("-[\\d,]+"); i++) Screen.waitFor(200);
        assertTrue(change.getText().toString(), change.getText().toString().startsWith("-"));
        int colour = ((TextView) row.findViewById(R.id.rj)).getCurrentTextColor();
        return Color.green(colour) > Color.red(colour);
    }
}
