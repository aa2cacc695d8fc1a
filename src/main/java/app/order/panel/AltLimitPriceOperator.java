/*
 * Steps a price field on the order panel. Both methods hand back the displayed value unchanged
 * unless the offset unit is VALUE and the field is empty. In that case they seed the field from
 * the price resolved for the current side, or from the contract's last quote when that is null,
 * moved by one step.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.StopType2;
import app.order.ui.NumberInputView;
import app.trading.OrderModel;
import k0.thread.NumberUtils;

public final class AltLimitPriceOperator implements NumberInputView.ValueOperator {
    public final OrderPanelView3 state;

    public AltLimitPriceOperator(OrderPanelView3 state) {
        this.state = state;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        // The price is looked up before the unit check, so the quote fallback only takes effect in
        // VALUE mode.
        BigDecimal value = state.resolvePrice(state.orderSide);

        if (state.offsetUnit == StopType2.VALUE && value == null) {
            OrderModel order = state.orderModel;
            value = OrderSpec.getOffsetPrice(order);
        }

        if (state.offsetUnit != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        // Example: reference 100.00 and step 0.50 give 99.50 here, while subtract gives 100.50;
        // null handling is left to NumberUtils.
        return NumberUtils.subtractNullable(value, step);
    }

    @Override
    public BigDecimal subtract(BigDecimal displayed, BigDecimal step) {
        BigDecimal value = state.resolvePrice(state.orderSide);

        if (state.offsetUnit == StopType2.VALUE && value == null) {
            OrderModel order = state.orderModel;
            value = OrderSpec.getOffsetPrice(order);
        }

        if (state.offsetUnit != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        return NumberUtils.addNullable(value, step);
    }
}
