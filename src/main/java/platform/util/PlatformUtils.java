package platform.util;

import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Build;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

public final class PlatformUtils {

    public static void registerGnssCallback(
            final LocationManager locationManager,
            final GnssStatus.Callback callback) {
        locationManager.registerGnssStatusCallback(callback);
    }

    /**
     * Shuts the executor down and waits until it has terminated. An interrupt while waiting
     * triggers {@code shutdownNow()} once and is restored on the current thread at the end.
     */
    public static void shutdownAndAwait(final ExecutorService executor) {
        // The common pool is left alone on API levels above 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && executor == ForkJoinPool.commonPool()) {
            return;
        }
        // An executor that has already terminated is neither shut down again nor waited on.
        if (!executor.isTerminated()) {
            executor.shutdown();
            boolean interrupted = false;
            // A one-day wait that times out simply waits again, so this returns only once the
            // executor has terminated.
            while (true) {
                try {
                    if (executor.awaitTermination(1, TimeUnit.DAYS)) {
                        break;
                    }
                } catch (final InterruptedException e) {
                    // Only the first interrupt forces shutdownNow; later interrupts are absorbed
                    // while waiting continues.
                    if (!interrupted) {
                        executor.shutdownNow();
                        interrupted = true;
                    }
                }
            }
            // Catching InterruptedException cleared the flag, so it is set again here for the
            // caller.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public static void completeFuture(
            final CompletableFuture future,
            final Response value) {
        future.complete(value);
    }
}
