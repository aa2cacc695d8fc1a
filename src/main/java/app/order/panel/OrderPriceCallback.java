package app.order.panel;

import java.math.BigDecimal;

import app.order.ConditionType;
import app.order.ui.NumberInputView;

/**
 * Value listener of the TP/SL form's price fields. Kind 5 (the order price) takes the price type
 * picked on the keypad, as the limit form's listener does; kind 4 (the exit prices) only refreshes
 * which fields show.
 */
public final class OrderPriceCallback implements NumberInputView.ValueListener {
    public final OrderFormView form;
    public final int kind;

    public OrderPriceCallback(OrderFormView form, int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(ConditionType mode, BigDecimal value) {
        if (kind == 5 && mode != null) {
            form.triggerType = mode;
        }
        if (form.orderState != null) {
            form.updateVisibility();
        }
    }
}
