/*
 * Checks the order checks in TradeUtils. Each check returns whether its input passes and hands
 * each failing view to a callback, which here collects them in flagged. Amounts must be positive
 * multiples of the step, and limits cap them. Prices must fit the position's scale and step. Order
 * and tax prices must sit on the correct side of the last price for the direction.
 */
package app.trader.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.order.Direction;
import app.order.ui.NumberInputView;
import app.order2.Position;

@RunWith(RobolectricTestRunner.class)
public class OrderValidationTest {

    /**
     * Each test counts how many failures were reported by the size of this list.
     */
    private final List<View> flagged = new ArrayList<>();
    private NumberInputView field;
    private NumberInputView other;
    private final Position position = new Position();

    @Before
    public void setUp() {
        k0.d1.i activity = Robolectric.buildActivity(k0.d1.i.class).create().get();
        field = new NumberInputView(activity, null);
        other = new NumberInputView(activity, null);
        // Two decimal places: any price with more digits fails.
        position.scale = 2;
    }

    /**
     * Reuses the same view, replacing its value and step, so the latest call's settings are what
     * the check sees.
     */
    private NumberInputView with(NumberInputView input, String value, String step) {
        input.value = value == null ? null : new BigDecimal(value);
        input.step = new BigDecimal(step);
        return input;
    }

    private static BigDecimal d(String value) {
        return value == null ? null : new BigDecimal(value);
    }

    @Test
    public void amountMustBePositiveAndAMultipleOfTheStep() {
        // Null, 0, -2, and 2.5 against a step of 1 each fail and each flags the field once, giving
        // 4.
        assertFalse(TradeUtils.validateAmount(with(field, null, "1"), flagged::add));
        assertFalse(TradeUtils.validateAmount(with(field, "0", "1"), flagged::add));
        assertFalse(TradeUtils.validateAmount(with(field, "-2", "1"), flagged::add));
        assertFalse(TradeUtils.validateAmount(with(field, "2.5", "1"), flagged::add));
        assertEquals(4, flagged.size());
        // 2.5 is a multiple of 0.5, so it passes and nothing is added. The fourth flag is the
        // field itself.
        assertTrue(TradeUtils.validateAmount(with(field, "2.5", "0.5"), flagged::add));
        assertEquals(4, flagged.size());
        assertEquals(field, flagged.get(3));
    }

    @Test
    public void limitedAmountMayNotExceedANonNegativeLimit() {
        // 101 exceeds 100, and 1.5 is not a multiple of 1, so each is flagged. 100 equals the
        // limit and passes. A null or negative limit applies no cap, so 101 passes: 2 flags in
        // all.
        assertFalse(TradeUtils.validateLimit(with(field, "101", "1"), d("100"), flagged::add));
        assertFalse(TradeUtils.validateLimit(with(field, "1.5", "1"), d("100"), flagged::add));
        assertTrue(TradeUtils.validateLimit(with(field, "100", "1"), d("100"), flagged::add));
        assertTrue(TradeUtils.validateLimit(with(field, "101", "1"), null, flagged::add));
        assertTrue(TradeUtils.validateLimit(with(field, "101", "1"), d("-1"), flagged::add));
        assertEquals(2, flagged.size());
    }

    @Test
    public void priceFallsBackToTheFieldAndMustFitTheScaleAndStep() {
        // With no price given, the field's 1.25 is checked and passes. A given 1.2500 passes even
        // though the field is empty, so trailing zeros beyond the scale are allowed.
        assertTrue(TradeUtils.validatePrice(null, with(field, "1.25", "0.05"), position, flagged::add));
        assertTrue(TradeUtils.validatePrice(d("1.2500"), with(field, null, "0.05"), position, flagged::add));
        // No price anywhere fails. Zero fails, using the field left with the null value and 0.05
        // step set by the previous call.
        assertFalse(TradeUtils.validatePrice(null, with(field, null, "0.05"), position, flagged::add));
        assertFalse(TradeUtils.validatePrice(d("0"), field, position, flagged::add));
        // 1.255 is a multiple of 0.005 but has three places against a scale of 2. 1.27 fits the
        // scale but not the 0.05 step: 4 flags in all.
        assertFalse(TradeUtils.validatePrice(d("1.255"), with(field, null, "0.005"), position, flagged::add));
        assertFalse(TradeUtils.validatePrice(d("1.27"), with(field, null, "0.05"), position, flagged::add));
        assertEquals(4, flagged.size());
    }

    /**
     * The order price goes in field and the tax price in other, both on a 0.05 step, and last is
     * the last price.
     */
    private boolean order(String price, String taxPrice, String last, Direction side) {
        return TradeUtils.validateOrder(with(field, price, "0.05"), with(other, taxPrice, "0.05"), d(last),
                position, side, flagged::add);
    }

    @Test
    public void buyNeedsPriceBelowAndTaxPriceAboveTheLastSellTheReverse() {
        // With no last price, any prices pass. With neither price set, the check passes as well.
        assertTrue(order("200", "1", null, Direction.BUY));
        assertTrue(order(null, null, "100", Direction.BUY));
        // A buy needs the price strictly below last: 95 passes and 100 fails. A sell needs it
        // strictly above.
        assertTrue(order("95", null, "100", Direction.BUY));
        assertFalse(order("100", null, "100", Direction.BUY));
        assertTrue(order("105", null, "100", Direction.SELL));
        assertFalse(order("100", null, "100", Direction.SELL));
        // The tax price works the other way: above last for a buy and below for a sell. Equal
        // fails in both cases.
        assertTrue(order(null, "105", "100", Direction.BUY));
        assertFalse(order(null, "100", "100", Direction.BUY));
        assertTrue(order(null, "95", "100", Direction.SELL));
        assertFalse(order(null, "100", "100", Direction.SELL));
        // With both prices set, each must hold on its own; one failing side fails the order.
        assertTrue(order("95", "105", "100", Direction.BUY));
        assertFalse(order("95", "100", "100", Direction.BUY));
        assertTrue(order("105", "95", "100", Direction.SELL));
        assertFalse(order("100", "95", "100", Direction.SELL));
        // 95.01 is below last but off the 0.05 step, so it fails. 105.03 fails the same way in the
        // tax field.
        assertFalse(order("95.01", "105", "100", Direction.BUY));
        assertFalse(order("95", "105.03", "100", Direction.BUY));
    }
}
