/*
 * Result callback for SymbolSettingsView. It first re-applies its saved PushSettingsState to the
 * view, then refreshes the view on success or asks the controller for a prompt on failure.
 */
package app.settings.ui;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.response.StatusResponse;

import com.aysonsoftware.trader.ats.R;

public final class SymbolSettingsCallback extends ComponentBase.ResultCallback {
    public final SymbolSettingsView fragment;
    public final PushSettingsState model;

    public SymbolSettingsCallback(SymbolSettingsView view, PushSettingsState state) {
        view.super(true);
        this.fragment = view;
        this.model = state;
    }

    @Override
    public final void onValueChanged(ResultCode error, Object obj) {
        int defaultIndex = SymbolSettingsView.DEFAULT_INDEX;
        SymbolSettingsView fragment = this.fragment;
        fragment.setState(model, true);

        StatusResponse result = (StatusResponse) obj;
        // Both the result code and the StatusResponse must report success; the response is read
        // only when the code already does.
        if (error.isSuccess() && result.isSuccess()) {
            fragment.onRetry();
        } else {
            fragment.controller.requestPrompt(R.string.dz, R.string.v0);
        }
    }
}
