/*
 * Listens to the order panel's price input and also acts as a dialog presenter. A dialog result of
 * `true` submits the panel's order, and any other boolean relays out the panel's chart. A value
 * change from the number input triggers a `REFRESH` level update with an empty payload.
 */
package app.sort;

import java.math.BigDecimal;

import app.order.ConditionType;
import app.order.ui.NumberInputView;
import app.state.LifecycleEvent;
import app.presenter.DialogPresenter;

public final class ModeChangeListener implements NumberInputView.ValueListener, DialogPresenter {
    public final OrderPanel panel;
    public ModeChangeListener(OrderPanel orderPanel) {
        this.panel = orderPanel;
    }
    @Override
    public void onResult(final Object o) {
        final int defaultMode = OrderPanel.DEFAULT_MODE;
        final OrderPanel orderPanel = this.panel;
        // The result is cast and unboxed to a boolean, so the dialog must deliver a Boolean.
        if ((boolean)o) {
            orderPanel.submitOrder();
            return;
        }
        orderPanel.controller.relayoutChart();
    }
    @Override
    public void onValueChanged(final ConditionType conditionType, final BigDecimal bigDecimal) {
        final int defaultMode = OrderPanel.DEFAULT_MODE;
        this.panel.updateLevels(LifecycleEvent.REFRESH, new Object[0]);
    }
}
