/*
 * Callback that submits its SettingsDialogFragment again whenever a result arrives, whatever the
 * code and data.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

/**
 * Result callback that submits the settings dialog again.
 */
public final class SettingsDialogListener extends ComponentBase.ResultCallback {

    public final SettingsDialogFragment owner;


    public SettingsDialogListener(final SettingsDialogFragment owner) {
        // ResultCallback is an inner class of ComponentBase, so it is constructed on the owner
        // instance through owner.super.
        owner.super(true);

        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ResultCode code, Object data) {
        this.owner.submit();
    }
}
