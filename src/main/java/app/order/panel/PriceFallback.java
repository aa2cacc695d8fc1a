/*
 * Step operator for a number input. A present value is returned unchanged. When the value is null,
 * add returns the owner's offset price minus the step and subtract returns that price plus the
 * step.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class PriceFallback implements NumberInputView.ValueOperator {

    public final OrderPanelView3 owner;

    public PriceFallback(final OrderPanelView3 owner) {
        this.owner = owner;
    }

    @Override
    public final BigDecimal add(final BigDecimal val, final BigDecimal anInt) {
        return val != null ? val : NumberUtils.subtractNullable(OrderSpec.getOffsetPrice(this.owner.orderModel), anInt);
    }

    @Override
    public final BigDecimal subtract(final BigDecimal val, final BigDecimal anInt) {
        return val != null ? val : NumberUtils.addNullable(OrderSpec.getOffsetPrice(this.owner.orderModel), anInt);
    }
}
