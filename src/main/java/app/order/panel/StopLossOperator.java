/*
 * Steps a stop-loss price field. A value already displayed is returned unchanged. An empty field
 * starts from the contract's last quote, moved by one step.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class StopLossOperator implements NumberInputView.ValueOperator {
    public final OrderFormView owner;

    public StopLossOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        // The early return skips the quote lookup whenever a value is shown.
        if (displayed != null) return displayed;
        OrderFormView view = this.owner;
        BigDecimal value = OrderSpec.getOffsetPrice(view.tradeInfo);
        // Quote 50 and step 2 give 48; subtract gives 52.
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
