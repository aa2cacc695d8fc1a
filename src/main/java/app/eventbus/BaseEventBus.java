/*
 * Base of an event bus that owns a fixed set of executors, a listener registry and a slow-dispatch
 * threshold that dispatch tasks read. onStart must run before the executors are used, because the
 * array stays null until then. onTerminate shuts down the whole array. Listener registration goes
 * straight to the registry's copy-on-write list, so it may happen while events are being
 * delivered.
 */
package app.eventbus;

import app.async.Tasks;
import app.cache.ExecutorFactory;
import app.cache.HookedExecutor;
import app.cache.InstrumentedExecutor;
import app.system.ComponentFactory;
import app.events.Dispatcher;
import app.events.Request.Listener;
import k0.thread.StringUtils;
import k0.thread.Timeouts;
import app.types.BaseRenderer;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class BaseEventBus extends BaseRenderer
        implements Dispatcher {

    // Counts created event bus instances
    public static final AtomicLong instanceCounter = new AtomicLong(1L);

    // -------- Executors
    public HookedExecutor[] executors;
    public final int poolSize = 2;
    public final String name = "event.bus";

    // -------- Listeners
    public final ListenerRegistry listeners;

    // -------- Slow-dispatch threshold
    public volatile long slowThresholdNanos = TimeUnit.SECONDS.toNanos(0L);

    // -------- Logging
    public final Logger2 log = LoggerFactory.create("event.bus");

    public BaseEventBus() {
        // Count this instance
        instanceCounter.getAndIncrement();

        listeners = new ListenerRegistry();
    }

    @Override
    public void onStart() {
        // One observer instance is shared by every executor created below.
        Tasks.TaskObserver observer = new Tasks.TaskObserver();
        HookedExecutor[] created =
            ExecutorFactory.createExecutors(poolSize, name);
        for (int i = 0; i < created.length; i++) {
            ((InstrumentedExecutor) created[i]).listeners.add(observer);
        }
        // The array is published only after every executor carries the observer.
        executors = created;
    }

    @Override
    public long onTerminate(long time, TimeUnit unit) {
        return Timeouts.shutdownAllAndAwait(executors, time, unit);
    }

    @Override
    public final boolean removeListener(Listener listener) {
        return listeners.listeners.remove(listener);
    }

    @Override
    public final boolean addListener(Listener listener) {
        // Re-adding moves the listener to the end of the list
        listeners.listeners.remove(listener);
        // List add always returns true, so this method reports true on every call.
        return listeners.listeners.add(listener);
    }

    // --- Utility methods ---
    @Override
    public final String toString() {
        int mode = StringUtils.ZERO;
        return ComponentFactory.concatThreeStrings(
                getClass().getSimpleName(), "[", "]");
    }
}
