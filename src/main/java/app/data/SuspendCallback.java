/*
 * Completes the "suspend" task chained in ComponentBase.execute; on a delivered result it restamps
 * the original request and dispatches SUSPEND with the original arguments.
 */
package app.data;

import app.order.api.Request;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.trading.DurationFormatter;

public final class SuspendCallback extends ComponentBase.ResultCallback {
    public final ComponentBase host;
    public final Request token;
    public final Object[] args;

    public SuspendCallback(ComponentBase host, boolean sticky, boolean dedupe, DurationFormatter action, Request token, Object[] args) {
        // host.super binds the inner ResultCallback to host, and the DurationFormatter serves as
        // the responseAction run in onComplete's finally block.
        host.super(sticky, dedupe, action);
        this.host = host;
        this.token = token;
        this.args = args;
    }

    @Override
    public final void onValueChanged(ResultCode result, Object message) {
        this.host.dispatchEvent(this.token, LifecycleEvent.SUSPEND, result, true, this.args);
    }
}
