/*
 * Steps a price field on the order form. When the unit type is VALUE and the field is empty, a
 * press fills it from the side's resolved price, or from the last quote if that is null, moved by
 * one step. Any other unit type or any displayed value is returned as is.
 */
package app.order.panel;

import java.math.BigDecimal;

import app.order.StopType2;
import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class AltStopPriceOperator implements NumberInputView.ValueOperator {
    public final OrderFormView owner;

    public AltStopPriceOperator(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public BigDecimal add(BigDecimal displayed, BigDecimal step) {
        OrderFormView view = this.owner;
        // The resolved price is computed for every press but only used on the VALUE path.
        BigDecimal value = view.resolvePrice(view.side);

        if (view.unitType == StopType2.VALUE && value == null) {
            value = OrderSpec.getOffsetPrice(view.tradeInfo);
        }

        if (view.unitType != StopType2.VALUE) return displayed;
        if (displayed != null) return displayed;
        // With reference 250 and step 5 this returns 245, and subtract returns 255.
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
