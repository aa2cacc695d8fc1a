/*
 * Single-threaded pool that notifies listeners at submission, before and after each task, and at
 * termination. It records queue delay, run time, queue size and failures to a metrics logger named
 * at construction. execute wraps plain Runnables, and both newTaskFor overrides build tasks
 * through taskFactory, so the hooks can treat each task as a RunnableFuture. For TimedTask
 * instances, beforeExecute and afterExecute share the task's timestamp: the first measures waiting
 * from it and then resets it, and the second measures running from the reset value.
 */
package app.cache;

import java.util.Objects;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.collect.ObjectList;
import app.system.ComponentFactory;
import app.future.TaskFactory;
import app.future.timed.TimedTask;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.status.ErrorCode;

public final class InstrumentedExecutor extends ThreadPoolExecutor implements HookedExecutor {

  public final boolean timingEnabled = true;
  /**
   * Each hook reads this once into a local, so one loop works on a single list reference even if
   * the field is reassigned meanwhile.
   */
  public volatile ObjectList listeners = new ObjectList<>(0);
  public static final Logger2 logger = LoggerFactory.getLog(InstrumentedExecutor.class);
  public final Logger2 metrics;

  /**
   * Public and non-final, so the wrapping of submitted work can be replaced; only tasks that are
   * TimedTask instances get the delay and run-time metrics.
   */
  public TaskFactory taskFactory = new TimedTask.DefaultTaskFactory();

  public InstrumentedExecutor(
      final String name, final BlockingQueue queue, final ThreadFactory factory) {
    // Core and maximum size 1 run tasks one at a time on a single worker in queue order;
    // AbortPolicy throws RejectedExecutionException for any task the pool rejects, such as one
    // submitted after shutdown.
    super(1, 1, 0, TimeUnit.MILLISECONDS, queue, factory, new ThreadPoolExecutor.AbortPolicy());
    metrics = LoggerFactory.getLogger(name);
  }

  @Override
  public final void afterExecute(final Runnable task, Throwable t) {
    super.afterExecute(task, t);
    final RunnableFuture future = (RunnableFuture) task;
    ObjectList listeners = this.listeners;
    if (future != null) {
      for (int idx = 0, sz = listeners.size; idx < sz; idx++) {
        try {
          ((Listener) listeners.elements[idx]).onAfterExecute();
        } catch (Throwable tt) {
          // a failing listener does not stop the others
          Objects.toString(listeners.elements[idx]);
        }
      }
    }
    // t is non-null only when run() itself threw; a task that keeps its exception inside itself,
    // as FutureTask does, leaves t null and is not counted.
    if (t != null) {
      metrics.count(ErrorCode.FAILURE);
    }
    // This runs on the worker thread after the task. Because beforeExecute reset the timestamp, a
    // start at 1500 and an end at 1800 record a run time of 300 ns.
    if (timingEnabled && task instanceof TimedTask) {
      metrics.record(ErrorCode.SIZE, this.getQueue().size());
      TimedTask timed = (TimedTask) task;
      metrics.recordTime(ErrorCode.EXECUTE, System.nanoTime() - timed.timestamp);
    }
  }

  @Override
  public final void beforeExecute(final Thread t, final Runnable task) {
    super.beforeExecute(t, task);
    final RunnableFuture future = (RunnableFuture) task;
    ObjectList listeners = this.listeners;
    if (future != null) {
      for (int idx = 0, sz = listeners.size; idx < sz; idx++) {
        try {
          ((Listener) listeners.elements[idx]).onBeforeExecute();
        } catch (Throwable tt) {
          Objects.toString(listeners.elements[idx]);
        }
      }
    }
    if (timingEnabled && task instanceof TimedTask) {
      long now = System.nanoTime();
      TimedTask timed = (TimedTask) task;
      // Worked example: a timestamp of 1000 and a start at 1500 record a delay of 500 ns, and the
      // timestamp then becomes 1500 for afterExecute.
      long delay = now - timed.timestamp;
      metrics.recordTime(ErrorCode.DELAY, delay);
      timed.timestamp = now;
    }
  }

  @Override
  public final void execute(final Runnable command) {
    final RunnableFuture future;
    // Tasks from submit already come from newTaskFor and pass through without a second wrap; plain
    // Runnables are wrapped with a null result.
    if (command instanceof RunnableFuture) {
      future = (RunnableFuture) command;
    } else {
      future = taskFactory.wrapRunnable(command, null);
    }
    try {
      ObjectList listeners = this.listeners;
      if (future != null) {
        for (int idx = 0, sz = listeners.size; idx < sz; idx++) {
          try {
            ((Listener) listeners.elements[idx]).onExecute();
          } catch (Throwable tt) {
            Objects.toString(listeners.elements[idx]);
          }
        }
      }
    } finally {
      // Because this call sits in finally, the task still reaches the pool even if the listener
      // loop throws.
      super.execute(future);
    }
  }

  @Override
  public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
    // The base class's submit and invokeAll call this, so their tasks carry the factory's wrapping
    // before they reach execute.
    return taskFactory.wrapCallable(callable);
  }

  @Override
  public final void terminated() {
    // The pool calls this once, after shutdown, when the queue has drained and the worker has
    // ended; listeners are notified here without the task check.
    super.terminated();
    ObjectList listeners = this.listeners;
      for (int idx = 0, sz = listeners.size; idx < sz; idx++) {
        try {
          ((Listener) listeners.elements[idx]).onTerminated();
        } catch (Throwable tt) {
          Objects.toString(listeners.elements[idx]);
        }
      }
  }

  @Override
  public final String toString() {
    return ComponentFactory.concatThreeStrings(getClass().getSimpleName(), "[", "]");
  }

  @Override
  public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
    return taskFactory.wrapRunnable(runnable, value);
  }
}
