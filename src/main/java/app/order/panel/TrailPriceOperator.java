/*
 * Steps a trailing price field. Any displayed value passes through untouched. An empty field
 * starts from the contract's last quote, offset by one step.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class TrailPriceOperator implements NumberInputView.ValueOperator {

    public final OrderFormView owner;

    public TrailPriceOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        // Returning first avoids a quote lookup while a value is shown.
        if (displayed != null) return displayed;
        OrderFormView view = this.owner;
        BigDecimal value = OrderSpec.getOffsetPrice(view.tradeInfo);
        // Quote 10.00 and step 0.05 give 9.95; subtract gives 10.05.
        return NumberUtils.subtractNullable(value, step);
    }

    @Override
    public BigDecimal subtract(BigDecimal displayed, BigDecimal step) {
        if (displayed != null) return displayed;
        OrderFormView view = this.owner;
        BigDecimal value = OrderSpec.getOffsetPrice(view.tradeInfo);
        return NumberUtils.addNullable(value, step);
    }
}
