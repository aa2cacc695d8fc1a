/*
 * Steps a take-profit price field. A displayed value is kept as it is. An empty field is seeded
 * from the contract's last quote, shifted by one step.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class TakeProfitOperator implements NumberInputView.ValueOperator {
    public final OrderFormView owner;

    public TakeProfitOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        // The quote is only read when the field is empty.
        if (displayed != null) return displayed;
        OrderFormView view = this.owner;
        BigDecimal value = OrderSpec.getOffsetPrice(view.tradeInfo);
        // Quote 120 and step 5 give 115; subtract gives 125.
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
