/*
 * Handles the login response for CustomerFormFragment. It stops if the host activity is gone, and
 * may first wait on a version check. A failed response reloads the captcha and shows an error
 * dialog; a soft warning opens the password screen; otherwise it shows the state's target view,
 * with QuotationView as the fallback.
 */
package app.customer.login;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase.ResultCallback;
import app.model6.UpdateInfo;
import app.order.ResultCode;
import app.order.api.Screen;
import app.pricing.chart.QuotationView;
import app.res.ResourceUtils;
import app.response.LoginResponse;
import app.settings.ui.PasswordState;
import app.settings.ui.PasswordViewController;
import app.ui.util.ActivityUtils;

public final class SubmitCallback extends ResultCallback {

    public final CustomerFormFragment fragment;

    public final LoginState state;

    public SubmitCallback(CustomerFormFragment fragment, LoginState m) {
        // ResultCallback is an inner class of the fragment, so it needs its enclosing instance
        fragment.super(true);
        this.fragment = fragment;
        this.state = m;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object payload) {

        int initialValue = CustomerFormFragment.INITIAL_VALUE;

        CustomerFormFragment fragment = this.fragment;

        if (ActivityUtils.isHostFinishedOrDestroyed(fragment.activity)) {
            return;
        }

        LoginState m = this.state;

        UpdateInfo info = m.account;
        if (info != null) {
            try {
                // Waits on the version check. A false result ends handling, while any exception
                // from the check is swallowed and login handling carries on.
                if (!(Boolean) fragment.checkVersion(info, false).get()) {
                    return;
                }
            } catch (Throwable th) {
            }
        }

        LoginResponse loginResponse = (LoginResponse) payload;
        if (loginResponse == null || !loginResponse.isSuccess()) {
            fragment.loadCaptcha();

            String title = ResourceUtils.getString(R.string.dz);

            // A null response shows the generic R.string.p0 text; otherwise the message comes from
            // the response's result.
            String result = ResourceUtils.getString(loginResponse == null ? R.string.p0 : loginResponse.getResult().getText());

            fragment.controller.queryOptions(title, result);
 
            return;
        }

        if (loginResponse.hasSoftWarning()) {
            fragment.showOnUiThread(PasswordViewController.VIEW_ID, new PasswordState(loginResponse.getWarning()));
        } else {
            Screen.Named viewKey = m.viewKey;
            if (viewKey == null) {
                viewKey = QuotationView.VIEW_ID;
            }

            fragment.showOnUiThread(viewKey, null);
        }

    }

}
