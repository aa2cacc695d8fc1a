/*
 * Result callback bound to a TabbedSettingsFragment. Every changed value, whatever its result
 * code, makes that fragment reload.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class ReloadCallback extends ComponentBase.ResultCallback {

    public final TabbedSettingsFragment owner;

    public ReloadCallback(TabbedSettingsFragment owner) {
        // ResultCallback is an inner class of ComponentBase, so the owner must be passed as its
        // enclosing instance.
        owner.super(true);
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object result) {
        this.owner.reload();
    }
}
