/*
 * Steps a stop price field on the order form. Only in VALUE unit mode with an empty field does a
 * press produce a new value: the side's resolved price, or the last quote when that is null,
 * offset by one step. Otherwise the displayed value is returned.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.StopType2;
import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class StopPriceOperator implements NumberInputView.ValueOperator {

    public final OrderFormView owner;

    public StopPriceOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        OrderFormView view = this.owner;
        BigDecimal value = view.resolvePrice(view.side);

        // The quote is read only if the resolved price is missing in VALUE mode.
        if (view.unitType == StopType2.VALUE && value == null) {
            value = OrderSpec.getOffsetPrice(view.tradeInfo);
        }

        if (view.unitType != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        // Example: reference 30.0 and step 0.1 give 29.9, and subtract gives 30.1.
        return NumberUtils.subtractNullable(value, step);
    }

    @Override
    public BigDecimal subtract(BigDecimal displayed, BigDecimal step) {
        OrderFormView view = this.owner;
        BigDecimal value = view.resolvePrice(view.side);

        if (view.unitType == StopType2.VALUE && value == null) {
            value = OrderSpec.getOffsetPrice(view.tradeInfo);
        }

        if (view.unitType != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        return NumberUtils.addNullable(value, step);
    }
}
