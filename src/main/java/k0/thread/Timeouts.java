/*
 * Tracks a shrinking time budget across waits, thread joins and executor shutdowns, each call
 * returning what is left so the caller can pass it to the next. Despite the nanos in parameter
 * names, budgets are in the units argument, and elapsed nanoseconds are converted into those units
 * before subtracting.
 */
package k0.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class Timeouts {

  public static long remainingNanos(final long timeoutNanos, final long elapsedNanos) {
    // Negative inputs count as zero and the result never drops below zero: 100 and 30 give 70,
    // while 100 and 150 give 0.
    return Math.max(Math.max(timeoutNanos, 0L) - Math.max(elapsedNanos, 0L), 0L);
  }

  public static long awaitRemaining(final long timeoutNanos, final TimeUnit units) throws InterruptedException {
    if (timeoutNanos <= 0L) return 0L;
    final long started = System.nanoTime();
    // The lock is local and never notified, so the wait normally lasts the whole timeout and the
    // result is usually 0.
    final Object lock = new Object();
    //noinspection SynchronizationOnLocalVariableOrMethodParameter
    synchronized(lock) {
      units.timedWait(lock, timeoutNanos);
    }
    final long elapsed = System.nanoTime() - started;
    return remainingNanos(timeoutNanos, units.convert(elapsed, TimeUnit.NANOSECONDS));
  }

  public static long shutdownAndAwait(final ExecutorService executor, final long timeoutNanos, final TimeUnit units) throws InterruptedException {
    if (executor == null) return timeoutNanos;
    // Shutdown is requested even when the budget is already spent; only the wait is skipped.
    if (!executor.isShutdown()) executor.shutdown();
    if (timeoutNanos <= 0L) return 0L;
    final long started = System.nanoTime();
    executor.awaitTermination(timeoutNanos, units);
    final long elapsed = System.nanoTime() - started;
    return remainingNanos(timeoutNanos, units.convert(elapsed, TimeUnit.NANOSECONDS));
  }

  public static long shutdownAndAwaitQuietly(final ExecutorService executor, final long timeoutNanos, final TimeUnit units) {
    final long started = System.nanoTime();
    try {
      return shutdownAndAwait(executor, timeoutNanos, units);
    } catch (final InterruptedException exInterrupt) {
      // The interrupt flag is restored so callers still see the interruption; the remainder is
      // measured from this method's own start.
      Thread.currentThread().interrupt();
      return remainingNanos(timeoutNanos, units.convert(System.nanoTime() - started, TimeUnit.NANOSECONDS));
    }
  }

  public static long shutdownAllAndAwait(final ExecutorService[] executors, final long timeoutNanos, final TimeUnit units) {
    long remaining = timeoutNanos;
    final int size = ((executors != null) ? executors.length : 0);
    //noinspection ForLoopReplaceableByForEach
    for (int i = 0; i < size; ++i) {
      // The budget carries over: with 10 seconds and a first executor taking 4, the second gets 6;
      // once it reaches 0, later executors are still shut down but not awaited.
      remaining = shutdownAndAwaitQuietly(executors[i], remaining, units);
    }
    return remaining;
  }

  public static long joinRemaining(final Thread thread, final long timeoutNanos, final TimeUnit units) {
    final long started = System.nanoTime();
    // A spent budget returns 0 before the null check; a null thread leaves the budget untouched.
    if (timeoutNanos <= 0L) return 0L;
    if (thread == null) return timeoutNanos;
    try {
      final long joinStarted = System.nanoTime();
      units.timedJoin(thread, timeoutNanos);
      final long elapsed = System.nanoTime() - joinStarted;
      return remainingNanos(timeoutNanos, units.convert(elapsed, TimeUnit.NANOSECONDS));
    } catch (final InterruptedException interrupt) {
      Thread.currentThread().interrupt();
      return remainingNanos(timeoutNanos, units.convert(System.nanoTime() - started, TimeUnit.NANOSECONDS));
    }
  }

}
