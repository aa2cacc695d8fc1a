/*
 * Steps a sell-side price field whose reference is the trigger price input. An empty field is
 * filled from the trigger value, or from the last quote when no trigger is entered, shifted by one
 * step. A displayed value is always returned unchanged.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class SellPriceOperator implements NumberInputView.ValueOperator {
    public final OrderFormView owner;

    public SellPriceOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        OrderFormView view = this.owner;
        BigDecimal value = view.triggerPriceInput.value;
        // With trigger 80 and step 1, add returns 79 and subtract returns 81.
        if (value == null) {
            value = OrderSpec.getOffsetPrice(view.tradeInfo);
        }
        if (displayed != null) return displayed;
        return NumberUtils.subtractNullable(value, step);
    }

    @Override
    public BigDecimal subtract(BigDecimal displayed, BigDecimal step) {
        OrderFormView view = this.owner;
        BigDecimal value = view.triggerPriceInput.value;
        if (value == null) {
            value = OrderSpec.getOffsetPrice(view.tradeInfo);
        }
        if (displayed != null) return displayed;
        return NumberUtils.addNullable(value, step);
    }
}
