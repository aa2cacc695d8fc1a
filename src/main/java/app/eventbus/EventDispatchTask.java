/*
 * Callable that delivers one event to a bus's listener registry on an executor thread and,
 * whatever the outcome, checks how long delivery took.
 */
package app.eventbus;

import app.events.Request;
import app.status.ErrorCode;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

public final class EventDispatchTask implements Callable {
    public final PooledEventBus bus;
    public final Request event;
    public final long startNanos;

    public EventDispatchTask(PooledEventBus bus, Request event, long startNanos) {
        this.bus = bus;
        this.event = event;
        this.startNanos = startNanos;
    }

    @Override
    public final Object call() {
        // Reads the shared instance counter; the value is not used
        AtomicLong counter = BaseEventBus.instanceCounter;

        try {
            bus.listeners.onChanged(event);
        } finally {
            // Report dispatches slower than the configured threshold
            long elapsed = System.nanoTime() - startNanos;
            long threshold = bus.slowThresholdNanos;
            if (threshold > 0L && elapsed > threshold) {
                bus.log.report(ErrorCode.SLOW, event.getClass().getSimpleName(), elapsed);
            }
        }
        return null;
    }
}
