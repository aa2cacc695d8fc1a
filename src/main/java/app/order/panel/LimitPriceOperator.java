/*
 * Steps a limit price field on the order panel. When the offset unit is VALUE and nothing is
 * displayed yet, each press produces a starting value from the side's resolved price, or from the
 * contract's last quote when that is null, shifted by one step. Otherwise the displayed value
 * passes through untouched.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.StopType2;
import app.order.ui.NumberInputView;
import app.trading.OrderModel;
import k0.thread.NumberUtils;

public final class LimitPriceOperator implements NumberInputView.ValueOperator {
    public final OrderPanelView3 state;

    public LimitPriceOperator(OrderPanelView3 state) {
        this.state = state;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        BigDecimal value = state.resolvePrice(state.orderSide);

        // The quote fallback applies only when the resolved price is null and the unit is VALUE.
        if (state.offsetUnit == StopType2.VALUE && value == null) {
            OrderModel order = state.orderModel;
            value = OrderSpec.getOffsetPrice(order);
        }

        if (state.offsetUnit != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        // Example: reference 100.00 with step 0.25 yields 99.75, and subtract yields 100.25.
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
