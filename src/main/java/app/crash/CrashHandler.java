/*
 * Installs itself as the process-wide handler for uncaught exceptions and chains to the handler
 * that was installed before it. A few known system-side failures are only logged as info, and the
 * app keeps running. Any other throwable is logged as a crash, followed by a call to
 * Timeouts.awaitRemaining with 1000 ms, then passed to the previous handler. After that, the app
 * is always asked to exit.
 */
package app.crash;

import android.os.Build;
import android.os.DeadSystemException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.config2.Analytics;
import app.core.MainApplication;
import k0.thread.ExceptionUtils;
import k0.thread.StringUtils;
import k0.thread.Timeouts;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Nullable
    public final Thread.UncaughtExceptionHandler defaultHandler;

    @NonNull
    public volatile MainApplication reporter;

    public CrashHandler(@NonNull MainApplication reporter) {
        this.reporter = reporter;
        // Read before the next line installs this handler; in the other order it would capture
        // this same instance, and the chained call would recurse into itself.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(@Nullable Thread thread, @NonNull Throwable throwable) {
        final String name = throwable.getClass().getSimpleName();
        // A null thread gives an empty name, which can never match the watchdog thread name below.
        final String threadName = thread == null ? "" : thread.getName();
        final boolean ignore;
        if (ExceptionUtils.hasCause(throwable, TimeoutException.class)) {
            // A TimeoutException is ignored only when it comes from "FinalizerWatchdogDaemon"
            ignore = StringUtils.equalsNullSafe("FinalizerWatchdogDaemon", threadName);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // DeadSystemException only exists from API 24 (N), so older platforms skip that check
            // and ignore nothing outside the timeout case.
            ignore = false;
        } else {
            // The broadcast check compares only the outermost throwable's simple class name,
            // unlike the cause-chain checks.
            ignore = ExceptionUtils.hasCause(throwable, DeadSystemException.class)
                    || "CannotDeliverBroadcastException".equals(name);
        }
        if (ignore) {
            Analytics.logInfo("crash.handler", StringUtils.concat2("ignored: ", throwable.getMessage()));
            return;
        }

        try {
            Analytics.logCrash("crash.handler", "crash", thread, throwable);

            // Wait before handing the exception on
            try {
                Timeouts.awaitRemaining(1000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ie) {
                // restore the interrupted status
                Thread.currentThread().interrupt();
            }

            // Pass the exception to the previous default handler
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }

        } finally {
            // Placed in finally so the exit still happens if crash logging, the wait or the
            // previous handler throws.
            reporter.exitApp(null);
        }
    }
}
