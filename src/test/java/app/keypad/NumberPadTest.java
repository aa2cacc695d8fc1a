/*
 * Drives a NumberPad with scale 2, at most six characters and bounds 1 to 1.3. Typed keys are
 * checked against length, decimals and a lone zero. Steps are checked against the scale unit and
 * the bounds, and setValue is checked for clamping. Display changes from steps and setValue are
 * posted, so those tests idle the main looper before reading the text.
 */
package app.keypad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.work.DispatchRunnable;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberPadTest {

    private NumberPad pad;

    @Before
    public void setUp() {
        pad = new NumberPad(RuntimeEnvironment.getApplication(), null);
        pad.config = new PadConfig();
        pad.config.scale = 2;
        pad.config.maxLength = 6;
        pad.config.minValue = new BigDecimal("1");
        pad.config.maxValue = new BigDecimal("1.3");
    }

    private String keys(String start, String... keys) {
        pad.display.setText(start);
        for (String key : keys) {
            View view = new View(pad.getContext());
            view.setTag(key);
            // Each key reaches the pad as the tag of a clicked view, through the pad's kind-9
            // dispatch.
            new DispatchRunnable(9, pad, view).run();
        }
        return pad.display.getText().toString();
    }

    private String step(String start, boolean up, String amount) {
        pad.display.setText(start);
        BigDecimal by = amount == null ? null : new BigDecimal(amount);
        if (up) pad.stepUp(by); else pad.stepDown(by);
        // The display is updated by a posted task, so the looper must run it first.
        shadowOf(Looper.getMainLooper()).idle();
        return pad.display.getText().toString();
    }

    @Test
    public void keysAppendWithinLengthAndDecimalsAndALoneZeroIsReplaced() {
        // The point gives "0.", then "5" and "2" fill both places; the third digit and the second
        // point are refused.
        assertEquals("0.52", keys("", ".", "5", "2", "3", "."));
        assertEquals("0", keys("", "00", "00"));
        assertEquals("7", keys("0", "7"));
        // "1234.5" already has six characters, so "6" is refused. Likewise "7" and "00" after
        // "123456".
        assertEquals("1234.5", keys("1234", ".", "5", "6"));
        assertEquals("123456", keys("12345", "6", "7", "00"));
        pad.config.scale = 0;
        // At scale 0 a point is never accepted.
        assertEquals("12", keys("12", ".", "."));
    }

    @Test
    public void stepsMoveByOneUnitOfTheScaleAndStayWithinTheBounds() {
        assertEquals("1.26", step("1.25", true, null));
        assertEquals("1.30", step("1.3", true, null));
        // 1.25 + 0.1 = 1.35 is clamped to the 1.3 max, shown at two places.
        assertEquals("1.30", step("1.25", true, "0.1"));
        assertEquals("1.24", step("1.25", false, null));
        // 1.005 − 0.01 = 0.995 falls below the min, so the result is 1.00.
        assertEquals("1.00", step("1.005", false, null));
        // An empty display starts at the min whatever the direction or amount.
        assertEquals("1.00", step("", true, "0.05"));
        assertEquals("1.00", step("", true, null));
        assertEquals("1.00", step("", false, "0.2"));
        pad.setEnabled(false);
        // A disabled pad ignores steps.
        assertEquals("1.25", step("1.25", true, null));
    }

    @Test
    public void setValueClampsMaxThenMinAndOnlyReducesTheScale() {
        // Extra places are dropped without rounding up: 1.239 becomes 1.23. A value with fewer
        // places keeps its own scale, e.g. 1.3 or 1.
        pad.setValue(new BigDecimal("1.239"));
        assertEquals(new BigDecimal("1.23"), pad.currentValue);
        pad.setValue(new BigDecimal("2"));
        assertEquals(new BigDecimal("1.3"), pad.currentValue);
        pad.setValue(new BigDecimal("0.5"));
        assertEquals(new BigDecimal("1"), pad.currentValue);
        pad.config.minValue = new BigDecimal("2");
        // Max is applied before min, so with min 2 above max 1.3, 1.2 becomes 2.
        pad.setValue(new BigDecimal("1.2"));
        assertEquals(new BigDecimal("2"), pad.currentValue);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", pad.display.getText().toString());
        // Null clears both the value and the display.
        pad.setValue(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pad.currentValue);
        assertEquals("", pad.display.getText().toString());
    }
}
