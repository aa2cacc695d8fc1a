/*
 * Static helpers for order inputs and order comparison. One sets a NumberInputView's decimal
 * places, step and limits from a price increment, caching the largest value per scale in a shared
 * concurrent map. Another turns a view into a whole-number shortcut range once, guarded by its
 * tag. The remaining methods null-check and compare two orders, either by trade spec or by trigger
 * type and its prices.
 */
package trading.order;

import static k0.thread.CopyUtils.equalsNullSafe;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import app.order.ui.NumberInputView;
import app.trading.model.Order;
import app.order.OrderType;

public final class OrderComparisons {

	//~--- public methods -------------------------------------------------------

	public static final void applyPriceScale(NumberInputView view, BigDecimal value) {
		final BigDecimal max;
		final int        scale;
		int              precision;

		// A null increment leaves the view untouched. Zero gets scale 0; other values use their
		// scale after trailing zeros are stripped, so 0.050 and 0.05 both give 2.
		if (value != null) {
			scale = ((value.signum() == 0) ? new BigDecimal(BigInteger.ZERO, 0) : value.stripTrailingZeros()).scale();
			final byte scaleByte = (byte) scale;
			// cache key built from the scale
			final int cacheKey = (short) (279 + scaleByte) & 0xffff | (short) (scaleByte & 0xff | 0x900) << 16 & ~0xffff;
			final ConcurrentHashMap cache = MAX_BY_SCALE;
			BigDecimal cached = (BigDecimal) cache.get(cacheKey);
			if (cached == null) {
				// largest value below 10^(9 - scale) with the given scale
				final Object computed = BigDecimal.TEN.pow(9 - scaleByte)
						.subtract(BigDecimal.ONE.divide(BigDecimal.TEN.pow(scaleByte), scaleByte, RoundingMode.UNNECESSARY));
				// putIfAbsent keeps whichever value reached the map first when two threads compute
				// the same scale, and both threads then use that value.
				final Object previous = cache.putIfAbsent(cacheKey, computed);
				cached = (BigDecimal) ((previous != null) ? previous : computed);
			}
			max = cached;
			view.decimalPlaces = scale;
			// Each posted setValue re-applies the current value after a setting changes, and it is
			// posted only while the view is attached.
			if (view.isAttachedToWindow()) {view.handler.post(() -> view.setValue(view.value));}
			view.step = value;
			view.minValue  = value;
			view.showError(null);
			// maxDigits becomes 10 for a positive scale and 9 otherwise; increment 0.05 gives 10.
			precision = (scale > 0) ? 1 : 0;
			view.maxDigits = precision + 9;
			if (view.isAttachedToWindow()) {view.handler.post(() -> view.setValue(view.value));}
			// Example: increment 0.05 has scale 2 and max 9999999.99, the remainder is 0.04, so
			// maxValue is 9999999.95, the largest multiple of the increment not above max.
			view.maxValue = max.subtract(max.remainder(value));
		}
	}

	public static final BigDecimal multiplyOrNull(BigDecimal amount, BigDecimal multiplier) {return ((amount == null) || (multiplier == null)) ? null : amount.multiply(multiplier);}

	public static void resetShortcut(NumberInputView view) {
		// Any existing tag, including the _SHORTCUT tag set below, makes this return at once, so
		// repeated calls keep the first setup.
		if (view.getTag() != null) {return;}
		view.decimalPlaces = 0;
		if (view.isAttachedToWindow()) {view.handler.post(() -> view.setValue(view.value));}
		final BigDecimal step = view.step = BigDecimal.ONE;
		view.setTag("_SHORTCUT");
		view.minValue = step;
		view.maxValue = BigDecimal.valueOf(999L);
		view.showError(null);
		if (view.isAttachedToWindow()) {view.handler.post(() -> view.setValue(view.value));}
		view.editable = true;
	}

	public static void setQuantityAndTarget(NumberInputView view, BigDecimal a, BigDecimal b) {
		view.minValue = a;
		// A null upper bound falls back to 999, the same ceiling resetShortcut uses.
		view.maxValue = (b == null) ? BigDecimal.valueOf(999L) : b;
	}

	public static boolean isSameSpec(Order a, Order b) {
		if ((a == null) || (b == null)) {return false;}

		if (a.getTradeType() != b.getTradeType()) {return false;}

		if (a.getInstrumentId() != b.getInstrumentId()) {return false;}

		// Orders match only when trade type and instrument are equal and the close price type,
		// take-profit price and stop-loss price all compare equal through equalsNullSafe.
		if (equalsNullSafe(a.getClosePxType(), b.getClosePxType()) && equalsNullSafe(a.getCloseTpPx(), b.getCloseTpPx()) && equalsNullSafe(a.getCloseSlPx(), b.getCloseSlPx())) {return true;}

		return false;
	}

	public static boolean isSameTriggerOrder(Order a, Order b) {
		if ((a == null) || (b == null)) {return false;}

		if (a.getOrderType() != b.getOrderType()) {return false;}

		if (a.getInstrumentId() != b.getInstrumentId()) {return false;}

		// The fields compared depend on the first order's type: LIMIT compares the order price,
		// TRAIL the trail offset, TP_SL four prices, and any other type returns false.
		if (a.getOrderType() == OrderType.LIMIT) {return equalsNullSafe(a.getOrderPrice(), b.getOrderPrice());}
		else if (a.getOrderType() == OrderType.TRAIL) {return equalsNullSafe(a.getTrailOffset(), b.getTrailOffset());}
		else if ((a.getOrderType() == OrderType.TP_SL) && //
		         equalsNullSafe(a.getTpPrice(), b.getTpPrice()) && equalsNullSafe(a.getSlPrice(), b.getSlPrice()) && equalsNullSafe(a.getOrderPrice(), b.getOrderPrice()) && equalsNullSafe(a.getOrderPrice2(), b.getOrderPrice2())) {return true;}

		return false;
	}

	/** Largest price per scale, keyed as in applyPriceScale. */
	public static final ConcurrentHashMap MAX_BY_SCALE = new ConcurrentHashMap();

	//~--- static initializers --------------------------------------------------

	static {
		new BigDecimal("0");
		new BigDecimal("99999");
	}

};
