/*
 * Switches the order form between two stop modes whenever the checkbox changes.
 */
package app.order.panel;

import android.widget.CompoundButton;

import app.order.OrderType;

// stopType toggle between TP_SL <-> TRAIL
public final class TrailToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final OrderFormView owner;

    public TrailToggleListener(OrderFormView view) {
        this.owner = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        OrderFormView view = this.owner;
        view.stopType = isChecked ? OrderType.TRAIL : OrderType.TP_SL;
        // Visibility is updated for the new mode first, then the inputs are cleared.
        view.updateVisibility();
        view.clearInputs();
    }
}
