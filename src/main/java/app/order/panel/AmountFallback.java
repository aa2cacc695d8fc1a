package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

/**
 * The quick ticket's price stepper from an empty field: add gives the contract's last price minus
 * anInt, subtract gives it plus anInt. A non-null val is returned unchanged.
 */
public final class AmountFallback implements NumberInputView.ValueOperator {

    public final OrderPanelView2 owner;

    public AmountFallback(final OrderPanelView2 owner) {
        this.owner = owner;
    }

    @Override
    public final BigDecimal add(final BigDecimal val, final BigDecimal anInt) {
        return val != null ? val : NumberUtils.subtractNullable(OrderSpec.getOffsetPrice(this.owner.model), anInt);
    }

    @Override
    public final BigDecimal subtract(final BigDecimal val, final BigDecimal anInt) {
        return val != null ? val : NumberUtils.addNullable(OrderSpec.getOffsetPrice(this.owner.model), anInt);
    }
}
