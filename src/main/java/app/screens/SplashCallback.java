/*
 * Handles the result of the splash resume task. On success it picks the next screen from the
 * authentication response and schedules a transition to the tab screen. On failure it shows the
 * splash error dialog.
 */
package app.screens;

import android.os.Handler;
import android.os.Looper;

import app.customer.login.LoginView;
import app.data.ComponentBase;
import app.data.StateEntry;
import app.order.ResultCode;
import app.order.api.Screen;
import app.pricing.chart.QuotationView;
import app.response.AuthResponse;
import app.settings.ui.PasswordState;
import app.settings.ui.PasswordViewController;
import k0.task.ActionRunnable;
import ui.fragment.ControllerFragment;
import app.ui.model.StateSnapshot;

public final class SplashCallback extends ComponentBase.ResultCallback {
    public SplashCallback(SplashFragment entry) {
        entry.super(false);
        this.splash = entry;
    }

    @Override
    public final void onValueChanged(ResultCode result, Object value) {
        if (result != null && result.isSuccess()) {
            AuthResponse response = (AuthResponse) value;
            boolean loggedIn;
            // A successful task with a null or failed AuthResponse counts as logged out and routes
            // to the login view.
            if (response != null && response.isSuccess()) {
                loggedIn = true;
            } else {
                loggedIn = false;
            }

            Screen.Named nextView;
            if (loggedIn) {
                nextView = QuotationView.VIEW_ID;
            } else {
                nextView = LoginView.VIEW_ID;
            }

            StateSnapshot snapshot = new StateSnapshot(nextView);
            ControllerFragment owner = this.splash;
            int flags = SplashFragment.defaultFlags;
            snapshot.previous = owner.controller.key;
            // A soft warning replaces the destination with the password screen and carries the
            // warning in a PasswordState; response is non-null here because loggedIn requires it.
            if (loggedIn && response.hasSoftWarning()) {
                snapshot.current = PasswordViewController.VIEW_ID;
                snapshot.settings = new PasswordState(response.getWarning());
            }

            ControllerFragment view = this.splash;
            StateEntry state = (SplashState) view.controller.entry;
            // For example, if 120 ms have passed since ttl, the transition is delayed 180 ms;
            // after 500 ms the delay clamps to 0 and it runs on a later main-loop turn.
            long elapsed = System.currentTimeMillis() - state.ttl;
            Screen.Named target = TabScreen.screenId;
            // Waits until at least 300 ms have passed since the state's timestamp.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new ActionRunnable(view, target, snapshot, 4), Math.max(0L, 300L - elapsed));
            return;
        }
        splash.showError(result);
    }

    public final SplashFragment splash;
}
