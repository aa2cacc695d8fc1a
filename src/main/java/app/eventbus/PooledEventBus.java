/*
 * Concrete bus: attach delivers an event synchronously on the caller's thread, while resolve
 * queues it on one executor chosen by key hash and returns that executor's promise.
 */
package app.eventbus;

import app.cache.HookedExecutor;
import app.events.Request;
import k0.thread.Timeouts;

import java.util.concurrent.TimeUnit;
import app.concurrent.Promise;

public class PooledEventBus extends BaseEventBus {

    @Override
    public final void attach(Request event) {
        listeners.onChanged(event);
    }

    @Override
    public final long onTerminate(long time, TimeUnit unit) {
        return Timeouts.shutdownAllAndAwait(executors, time, unit);
    }

    @Override
    public final Promise resolve(Object sequenceKey, Request event) {
          final long start = System.nanoTime();
          EventDispatchTask task = new EventDispatchTask(this, event, start);
          int lane = (sequenceKey != null) ? sequenceKey.hashCode() : task.hashCode();

          // The same key always selects the same executor
          HookedExecutor[] exec = this.executors;
          Promise deferred =
                  (Promise) exec[Math.abs(lane % exec.length)].submit(task);
          return deferred;
      }
}
