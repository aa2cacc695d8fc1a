/*
 * Callback that, when a result code arrives, reports a CREATE lifecycle event to the owning
 * component, with the stored request, the code and the saved arguments.
 */
package app.data;

import api.market.CallbackAdapter;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;

public final class CreateAction extends ComponentBase.ResultCallback {
    public final ComponentBase host;
    public final Request target;
    public final Object[] args;

    public CreateAction(ComponentBase entry, boolean restart, boolean callbacks, CallbackAdapter entryId, Request cb, Object[] args) {
        // Qualified super call: ResultCallback is an inner class, so the component becomes its
        // enclosing instance.
        entry.super(restart, callbacks, entryId);

        this.host = entry;
        this.target = cb;
        this.args = args;
    }

    @Override
    public final void onValueChanged(ResultCode code, Object object) {
        ComponentBase host = this.host;
        LifecycleEvent event = LifecycleEvent.CREATE;
        Request cb = this.target;

        host.dispatchEvent(cb, event, code, true, this.args);
    }
}
