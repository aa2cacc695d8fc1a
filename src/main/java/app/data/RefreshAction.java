/*
 * Result callback built on a component's inner ResultCallback. Each time a value changes, it sends
 * a REFRESH lifecycle event to that component with the stored request, the result code and the
 * saved arguments.
 */
package app.data;

import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;

public final class RefreshAction extends ComponentBase.ResultCallback {
    public final ComponentBase host;
    public final Request target;
    public final Object[] args;

    public RefreshAction(ComponentBase host, boolean isAutoRefresh, boolean isFirst, Adapter adapter, Request target, Object[] args) {
        // The flags and the adapter go to the inner superclass constructor, with host as its
        // enclosing instance.
        host.super(isAutoRefresh, isFirst, adapter);

        this.host = host;
        this.target = target;
        this.args = args;
    }

    @Override
    public final void onValueChanged(ResultCode code, Object object) {
        LifecycleEvent event = LifecycleEvent.REFRESH;
        Object[] args = this.args;
        Request cb = this.target;

        this.host.dispatchEvent(cb, event, code, true, args);
    }
}
