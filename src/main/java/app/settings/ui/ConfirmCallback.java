/*
 * Result callback that ignores the code and value it receives and always calls confirmOrder on its
 * fragment.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class ConfirmCallback
extends ComponentBase.ResultCallback {
    public final OrderSettingsFragment owner;

    public ConfirmCallback(OrderSettingsFragment orderSettingsFragment) {
        // ResultCallback is an inner class of ComponentBase, so the fragment serves as its
        // enclosing instance.
        orderSettingsFragment.super(true);
        this.owner = orderSettingsFragment;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object object) {
        this.owner.confirmOrder();
    }
}
