/*
 * Handles the outcome of one gateway ping started by PingScheduler. On success it resets the
 * shared consecutive-failure counter (SessionManager.snapshotTimeout) and records the round-trip
 * latency to both the manager's metrics and LatencyStats. On failure it still records the elapsed
 * time, bumps the counter and decides whether to report the error or drop the session.
 */
package app.remoting;

import app.config2.Analytics;
import app.core.error.AppRuntimeException;
import app.error.AppException;
import app.logging.Logger2;
import app.stats.LatencyStats;
import k0.thread.ExceptionUtils;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import app.status.ErrorCode;
import app.concurrent.Promise;

/**
 * Callback for handling ping responses with latency measurement.
 */
public final class PingCallback implements Promise.Callback
{
    public final SessionManager manager;
    /**
     * The System.nanoTime() value taken by PingScheduler before its online, accept and state
     * checks, so the recorded latency covers those checks as well as the round trip.
     */
    public final long startNanos;

    public PingCallback(SessionManager manager, long startNanos)
    {
        this.manager = manager;
        this.startNanos = startNanos;
    }

    @Override
    public final void onComplete(Promise future)
    {
        long sample = startNanos;
        org.slf4j.Logger logger = SessionManager.LOG;
        SessionManager manager = this.manager;

        AtomicInteger count = manager.snapshotTimeout;
        try {
            // The callback runs only after completion, so a zero wait just returns the result or
            // throws the ping's failure into the catch below.
            future.get(0L, TimeUnit.MILLISECONDS);
            // A successful ping restarts the failure count, so the disconnect rule below only
            // counts consecutive failures.
            count.set(0);

            long result = System.nanoTime() - sample;
            Logger2 metrics = manager.metrics;
            metrics.record(ErrorCode.PING, result);
            LatencyStats.record(result);

            logger.getClass();
        } catch (Throwable t) {
            // The value before incrementing: 0 on the first failure, 2 on the third.
            int data = count.getAndIncrement();

            long latest = System.nanoTime();
            long other = latest - sample;

            LatencyStats.record(other);
            ExceptionUtils.rootMessage(t);

            logger.getClass();

            // Failures without an AppRuntimeException in the cause chain go to analytics, and ones
            // that also carry an AppException are ignored. Only the remaining case can disconnect.
            boolean flag = ExceptionUtils.hasCause(t, AppRuntimeException.class);

            if (!flag) {
                Analytics.logException(manager.loggerTag, "ping", t);
            } else {
                flag = ExceptionUtils.hasCause(t, AppException.class);
                if (!flag) {
                    // every third consecutive failure drops the connection
                    flag = data % 3 == 2;
                    if (flag) {
                        manager.sessionRemoteSdk.disconnect();
                    }
                }
            }
        }
    }
}
