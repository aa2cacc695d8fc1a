/*
 * Tests how NumberInputView fits values to a price tick and steps them.
 * OrderComparisons.applyPriceScale sets the view's step, decimal places, maximum and input length
 * from a tick. setValue then snaps each value onto that grid. The two click listeners move the
 * value by one step, and a replaceable ValueOperator picks where an empty field starts.
 */
package app.order.ui;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog2.DialogClickListener;
import app.trading.ui.ActionClickListener;
import trading.order.OrderComparisons;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NumberInputStepTest {

    private NumberInputView input;

    @Before
    public void setUp() {
        // Each test builds a fresh view on a newly created activity, so fields that one test
        // assigns directly never carry over to the next.
        input = new NumberInputView(Robolectric.buildActivity(k0.d1.i.class).create().get(), null);
    }

    private String set(String value) {
        // Reads back the view's value field rather than the text, so a null value reports "null".
        input.setValue(value == null ? null : new BigDecimal(value));
        return String.valueOf(input.value);
    }

    private String step(boolean add, String from) {
        input.value = from == null ? null : new BigDecimal(from);
        // A true flag fires a DialogClickListener and false fires an ActionClickListener. Both are
        // built with the view and 2 and clicked with a null view; the asserts show the first adds
        // a step and the second subtracts one.
        if (add) new DialogClickListener(input, 2).onClick(null); else new ActionClickListener(input, 2).onClick(null);
        return String.valueOf(input.value);
    }

    @Test
    public void priceTickSetsStepMinimumMaximumAndLength() {
        // A tick of 0.250 keeps 0.250 as the step but yields 2 decimal places, a maximum of
        // 9999999.75 and a length of 10, the characters in "9999999.75".
        OrderComparisons.applyPriceScale(input, new BigDecimal("0.250"));
        assertEquals(2, input.decimalPlaces);
        assertEquals(new BigDecimal("0.250"), input.step);
        assertEquals("9999999.75", input.maxValue.stripTrailingZeros().toPlainString());
        assertEquals(10, input.getMaxLength());
        // A whole tick of 5 raises the maximum to 999999995, so the length becomes its 9 digits.
        OrderComparisons.applyPriceScale(input, new BigDecimal("5"));
        assertEquals("999999995", input.maxValue.toPlainString());
        assertEquals(9, input.getMaxLength());
        // With maxDigits cleared, the length follows the maximum at 2 places: "1500.75" is 7
        // characters. With no maximum at all it falls back to 127.
        input.maxDigits = 0;
        input.maxValue = new BigDecimal("1500.75");
        input.decimalPlaces = 2;
        assertEquals(7, input.getMaxLength());
        input.maxValue = null;
        assertEquals(127, input.getMaxLength());
    }

    @Test
    public void valuesSnapDownToTheStepWithinTheBounds() {
        OrderComparisons.applyPriceScale(input, new BigDecimal("0.25"));
        // 7.3 snaps down to 7.25. 0.1 is lifted to the minimum of one step, 0.25. 100000000 is
        // capped at 9999999.75. Null stays null.
        assertEquals("7.25", set("7.3"));
        assertEquals("0.25", set("0.1"));
        assertEquals("9999999.75", set("100000000"));
        assertEquals("null", set(null));
    }

    @Test
    public void steppersMoveByOneStepAndAnEmptyFieldStartsFromTheFallbackOrTheMinimum() {
        OrderComparisons.applyPriceScale(input, new BigDecimal("0.25"));
        // 7.25 moves one 0.25 step either way and prints at two places. An empty field in either
        // direction starts at the minimum, 0.25.
        assertEquals("7.50", step(true, "7.25"));
        assertEquals("7.00", step(false, "7.25"));
        assertEquals("0.25", step(true, null));
        assertEquals("0.25", step(false, null));
        // This operator hands back the value it gets, or 100 minus or plus one step when the value
        // is empty. The result of 100.00 in both directions shows the view applies its step to
        // what the operator returns.
        input.calculator = new NumberInputView.ValueOperator() {
            @Override public BigDecimal add(BigDecimal value, BigDecimal step) {
                return value != null ? value : new BigDecimal("100").subtract(step);
            }
            @Override public BigDecimal subtract(BigDecimal value, BigDecimal step) {
                return value != null ? value : new BigDecimal("100").add(step);
            }
        };
        assertEquals("100.00", step(true, null));
        assertEquals("100.00", step(false, null));
        assertEquals("7.50", step(true, "7.25"));
        // Once the text field is disabled, a stepper click leaves the value unchanged.
        input.editText.setEnabled(false);
        assertEquals("7.25", step(true, "7.25"));
    }
}
