/*
 * Result callback that ignores its result code and data and, on any value change, makes the owning
 * notification settings view retry.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class GeneralBackListener extends ComponentBase.ResultCallback {

    public final NotificationSettingsView owner;

    public GeneralBackListener(NotificationSettingsView respHolder) {

        // Qualified super call for an inner class: the view becomes the callback's enclosing
        // instance.
        respHolder.super(true);
        this.owner = respHolder;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object data) {
        this.owner.onRetry();
    }

}
