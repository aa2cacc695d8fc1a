package app.types;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A service with its own worker, started and stopped by its owner: {@link #onStart} runs once on
 * start, {@link #onTerminate} once on stop and returns what is left of the timeout.
 */
public abstract class BaseRenderer implements TimedService, Named {

    /** Cleared by the module that builds the service and starts it itself (see {@link #start(TimedService)}). */
    public volatile boolean enabled = true;
    /** The name the owner gives the service; the class name when none is given. */
    public String name;
    public final AtomicBoolean running = new AtomicBoolean();

    public void onStart() {
    }

    public long onTerminate(long timeout, TimeUnit unit) throws InterruptedException {
        return timeout;
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    @Override
    public boolean start() {
        if (!running.compareAndSet(false, true)) {
            return false;
        }
        onStart();
        return true;
    }

    /** Stops the service and waits for it; false when the timeout ran out or the wait was interrupted. */
    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        if (!running.compareAndSet(true, false)) {
            return true;
        }
        try {
            return onTerminate(timeout, unit) > 0L;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public String getName() {
        return name != null ? name : getClass().getSimpleName();
    }

    public static void start(TimedService service) {
        if (service != null) {
            service.start();
        }
    }

    /** Starts the service; a failure is dropped. */
    public static void startQuietly(TimedService service) {
        try {
            start(service);
        } catch (Throwable ignored) {
        }
    }

    /** Stops the service and waits for it; returns what is left of the timeout. */
    public static long stop(TimedService service, long timeout, TimeUnit unit) {
        if (service == null) {
            return timeout;
        }
        long begin = System.nanoTime();
        service.awaitTermination(timeout, unit);
        long left = timeout - unit.convert(System.nanoTime() - begin, TimeUnit.NANOSECONDS);
        return Math.max(left, 0L);
    }
}
