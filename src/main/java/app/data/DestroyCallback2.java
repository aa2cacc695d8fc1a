/*
 * Completes the "destroy" task chained in ComponentBase.load; on a delivered result it restamps
 * the original request and dispatches DESTROY with the original arguments.
 */
package app.data;

import app.order.api.Request;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class DestroyCallback2 extends ComponentBase.ResultCallback {
    public final ComponentBase host;
    public final Request token;
    public final Object[] args;

    public DestroyCallback2(ComponentBase host, boolean sticky, boolean dedupe, ResultConsumer responseAction, Request token, Object[] args) {
        // host.super binds the inner ResultCallback to host, so ComponentBase.this inside
        // onComplete refers to host.
        host.super(sticky, dedupe, responseAction);
        this.host = host;
        this.token = token;
        this.args = args;
    }

    @Override
    public final void onValueChanged(ResultCode result, Object msg) {
        this.host.dispatchEvent(this.token, LifecycleEvent.DESTROY, result, true, this.args);
    }
}
