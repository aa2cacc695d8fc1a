/*
 * Acts as the step calculator for the price input. When the field has no value, the result comes
 * from the contract's last price with the step applied: `add` subtracts the step and `subtract`
 * adds it, both through null-tolerant helpers. A non-null current value is returned unchanged.
 */
package app.sort;

import java.math.BigDecimal;

import app.order.ui.NumberInputView;
import k0.thread.NumberUtils;

public final class FallbackPriceResolver implements NumberInputView.ValueOperator {
    public final OrderTicketView ticket;
    public FallbackPriceResolver(OrderTicketView orderTicketView) {
        this.ticket = orderTicketView;
    }
    @Override
    public final BigDecimal add(BigDecimal bigDecimal, BigDecimal stepValue) {
        // An empty field is seeded from the model's last price for its own contract id.
        // `NumberUtils.subtractNullable` receives that price, which may itself be null.
        if (bigDecimal == null) {
            return NumberUtils.subtractNullable(this.ticket.model.getLastPrice(this.ticket.model.contractId), stepValue);
        }
        return bigDecimal;
    }
    @Override
    public final BigDecimal subtract(BigDecimal bigDecimal, BigDecimal stepValue) {
        if (bigDecimal == null) {
            return NumberUtils.addNullable(this.ticket.model.getLastPrice(this.ticket.model.contractId), stepValue);
        }
        return bigDecimal;
    }
}
