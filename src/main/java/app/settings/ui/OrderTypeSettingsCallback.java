/*
 * Result callback tied to an OrderTypeSettingsView that answers every value change by calling the
 * view's onRetry, ignoring both the error code and the result.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;

public final class OrderTypeSettingsCallback extends ComponentBase.ResultCallback {
    public final OrderTypeSettingsView owner;

    public OrderTypeSettingsCallback(OrderTypeSettingsView view) {
        view.super(false);
        owner = view;
    }

    @Override
    public final void onValueChanged(ResultCode error, Object result) {
        owner.onRetry();
    }

}
