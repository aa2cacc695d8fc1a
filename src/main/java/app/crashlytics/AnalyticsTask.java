/*
 * Serves as the task for two callback interfaces, and its three fields mean different things in
 * each path. In i() the target is a String tag and the payload is a b0, and together with the
 * timestamp they are recorded on the provided NativeComponent. In onComplete() the target is a
 * SessionManager and the payload is a Promise. The outcome of the deferred work becomes a cached
 * (flag, time) pair on the manager, and the flag then completes the promise.
 */
package app.crashlytics;

import java.util.concurrent.TimeUnit;

import app.concurrent.Promise;
import app.order.ResultCode;
import app.remoting.SessionManager;
import k0.thread.ExceptionUtils;
import app.types.GenericPair;
import k0.id.b0;

public final class AnalyticsTask implements k0.xd.a.a_2, Promise.Callback {

    public final long timestamp;
    public final Object target;
    public final Object payload;

    public AnalyticsTask(long timestamp, Object target, Object payload) {
        this.target = target;
        this.timestamp = timestamp;
        this.payload = payload;
    }

    @Override
    public void i(k0.xd.b provider) {
        ((NativeComponent) provider.get()).recordEvent((String) target, timestamp, (b0) payload);
    }

    @Override
    public void onComplete(Promise deferred) {
        SessionManager manager = (SessionManager) target;
        long time = timestamp;
        Promise promise = (Promise) payload;
        GenericPair result;
        try {
            // Asks for the result with a zero timeout; anything this throws, including a failure
            // of the deferred work, goes to the catch branch.
            deferred.get(0L, TimeUnit.SECONDS);
            result = new GenericPair<>(Boolean.FALSE, Long.valueOf(time));
            manager.cachedStatus = result;
        } catch (Throwable e) {
            ResultCode code = ResultCode.fromThrowable(ExceptionUtils.rootCause(e));
            // Only UNAVAILABLE gives true; any other code returned by fromThrowable stores (false,
            // time).
            boolean unavailable = code == ResultCode.UNAVAILABLE;
            result = manager.cachedStatus = new GenericPair<>(Boolean.valueOf(unavailable), Long.valueOf(time));
            ExceptionUtils.rootMessage(e);
            code.name();
        }
        // Completes the promise with the flag just cached: false after success, true only after an
        // UNAVAILABLE failure.
        promise.complete((Boolean) result.first);
    }
}
