/*
 * Result callback tied to a component. Each time a value changes, it sends a RESTART lifecycle
 * event to that component with the stored request, the result code and the saved arguments.
 */
package app.data;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;

public final class RestartAction extends ComponentBase.ResultCallback {
    public final ComponentBase host;
    public final Request target;
    public final Object[] args;

    public RestartAction(ComponentBase host, boolean animate, boolean defaults, ResultConsumer action, Request cb, Object[] args) {
        // Qualified super call that makes host the enclosing instance of the inner ResultCallback.
        host.super(animate, defaults, action);

        this.host = host;
        this.target = cb;
        this.args = args;
    }

    @Override
    public final void onValueChanged(ResultCode code, Object object) {
        LifecycleEvent event = LifecycleEvent.RESTART;
        Object[] args = this.args;
        Request cb = this.target;

        this.host.dispatchEvent(cb, event, code, true, args);
    }
}
