/*
 * Pair consumer that hands a result code to a component and then completes a promise with that
 * code. kind 0 reports the code through onDestroyed, and every other kind reports it through
 * onReleaseCompleted.
 */
package app.data;

import app.order.ResultCode;
import app.types.PairConsumer;
import app.concurrent.Promise;

public final class ResultConsumer implements PairConsumer {
    public final int kind;
    public final ComponentBase host;
    public final Promise promise;

    public ResultConsumer(ComponentBase host, Promise promise, int k) {
        super();

        this.kind = k;
        this.host = host;
        this.promise = promise;
    }

    @Override
    public final void accept(Object p1, Object p2) {
        // In both branches the component is told first, then the promise value is set and
        // resolved; the second argument is ignored.
        switch (kind) {
            case 0: {
                ComponentBase host = this.host;
                Promise promise = this.promise;
                ResultCode code = (ResultCode) p1;

                host.onDestroyed(code);

                promise.value = code;
                promise.resolve();

                return;
            }
            default: {
                ComponentBase host = this.host;
                Promise promise = this.promise;
                ResultCode code = (ResultCode) p1;

                host.onReleaseCompleted(code);

                promise.value = code;
                promise.resolve();

                return;
            }
        }
    }
}
