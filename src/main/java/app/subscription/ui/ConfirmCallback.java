/*
 * Completes a confirmation dialog. Only when the flag is set does it trigger back navigation on
 * the activity of the screen that owns the dialog.
 */
package app.subscription.ui;
import app.concurrent.Promise;


public final class ConfirmCallback implements Promise.Callback {
    public final ConfirmDialogAction owner;

    public final boolean shouldRefresh;

    public ConfirmCallback(final ConfirmDialogAction owner, final boolean shouldRefresh) {
        this.owner = owner;
        this.shouldRefresh = shouldRefresh;
    }

    @Override
    public final void onComplete(Promise ok) {
        if (shouldRefresh) {
            owner.owner.activity.onBackPressed();
        }
    }
}
