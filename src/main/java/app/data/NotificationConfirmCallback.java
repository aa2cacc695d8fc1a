package app.data;

import app.concurrent.Promise;
import app.customer.login.CustomerAccountView;
import k0.model.Record;
import ui.fragment.ControllerFragment;

/**
 * Answer to the prompt of a customer notification opened from a push: a confirmed prompt opens the
 * account screen; a cancelled or failed one does nothing.
 */
public final class NotificationConfirmCallback implements Promise.Callback<Boolean> {
    public final ControllerFragment owner;
    public final Record notification;

    public NotificationConfirmCallback(ControllerFragment owner, Record notification) {
        this.owner = owner;
        this.notification = notification;
    }

    @Override
    public void onComplete(Promise<Boolean> promise) {
        if (Boolean.TRUE.equals(promise.getOrNull())) {
            owner.showOnUiThread(CustomerAccountView.VIEW_KEY, null);
        }
    }
}
