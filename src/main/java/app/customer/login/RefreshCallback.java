/*
 * Result handler for the captcha task started by CustomerFormFragment.loadCaptcha. On success it
 * makes the request's LoginState the fragment's state and fires REFRESH, which redraws the images
 * without rewriting the text fields; any other result is ignored.
 */
package app.customer.login;

import app.data.ComponentBase.ResultCallback;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;

public final class RefreshCallback extends ResultCallback {

    public final CustomerFormFragment fragment;

    public final Request entry;

    public RefreshCallback(CustomerFormFragment fragment, Request l) {
        // ResultCallback is an inner class of the fragment, so it needs its enclosing instance
        fragment.super(false);
        this.fragment = fragment;
        this.entry = l;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object payload) {

        if (!resultCode.isSuccess()) {
            return;
        }
        
        LoginState entry = (LoginState) this.entry;
        int initialValue = CustomerFormFragment.INITIAL_VALUE;

        fragment.setState(entry, true);

        fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
    }

}
