/*
 * Reacts to the password validation result for a SettingsFormFragment. Nothing happens once the
 * host activity is finished or destroyed. A failed ValidationResponse goes back to the form as a
 * VALIDATE lifecycle event. A successful one makes the form's FragmentHost send a request built
 * from two string resources, with an ItemSelectAction listening for its result.
 */
package app.settings.ui;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.data.FragmentHost;
import app.order.ResultCode;
import app.res.ResourceUtils;
import app.response.ValidationResponse;
import app.action.ItemSelectAction;
import app.state.LifecycleEvent;
import app.ui.util.ActivityUtils;

/**
 * Listener that handles password validation result.
 * Refreshes the form when validation fails and shows a dialog otherwise.
 */
public final class PasswordSubmitListener extends ComponentBase.ResultCallback {

    public final SettingsFormFragment owner;


    /**
     * ResultCallback is an inner class of ComponentBase, so it is constructed on the owner
     * instance through owner.super.
     */
    public PasswordSubmitListener(final SettingsFormFragment owner) {
        owner.super(true);

        this.owner = owner;
    }

    @Override
    public final void onValueChanged(ResultCode code, Object data) {
        int state = SettingsFormFragment.STATE_NONE;
        SettingsFormFragment owner = this.owner;

        // Returns before touching the response, so no form or dialog work is started for a host
        // that is going away.
        if (ActivityUtils.isHostFinishedOrDestroyed(owner.activity)) {
            return;
        }
        // The data must be a ValidationResponse; null would throw at isSuccess.
        ValidationResponse response = (ValidationResponse) data;

        if (!response.isSuccess()) {
            owner.onLifecycleEvent(LifecycleEvent.VALIDATE, response);
        } else {
            String message = ResourceUtils.getString(R.string.dx);
            String description = ResourceUtils.getString(R.string.w7);
            ItemSelectAction event = new ItemSelectAction(this, 19);
            FragmentHost parent = owner.controller;

            // The message string is passed as both the first and the third argument, with the
            // description between them.
            parent.sendRequest(message, description, message, -1)
                    .addListener(event);
        }
    }
}
