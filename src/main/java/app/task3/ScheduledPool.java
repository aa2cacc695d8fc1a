/*
 * Runs cached tasks on a ScheduledThreadPoolExecutor, reading each task's TaskTiming to schedule
 * it once, at a fixed rate or with a fixed delay. The executor is created only in onStart, so
 * onStart must run before schedule or execute. onTerminate shuts it down and waits up to the given
 * timeout. The pool starts with enabled set to false.
 */
package app.task3;

import android.annotation.SuppressLint;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.cache2.Base;
import app.cache2.Cache;
import k0.thread.Timeouts;
import app.util.thread.NamedThreadFactory;

public final class ScheduledPool extends Cache<TaskTiming> {

    public volatile ScheduledThreadPoolExecutor executor;
    public final int poolSize;
    public final NamedThreadFactory threadFactory;

    public ScheduledPool(String namePrefix) {
        // Uses one pool thread and a NamedThreadFactory built from the same prefix.
        this(namePrefix, 1, new NamedThreadFactory(namePrefix));
    }

    public ScheduledPool(String namePrefix, int poolSize, NamedThreadFactory threadFactory) {
        super(namePrefix);
        enabled = false;
        this.poolSize = poolSize;
        this.threadFactory = threadFactory;
    }

    @Override
    public final void onStart() {
        executor = new ScheduledThreadPoolExecutor(poolSize, threadFactory);
    }

    @Override
    public final long onTerminate(long timeoutMs, TimeUnit unit) throws InterruptedException {
        return Timeouts.shutdownAndAwait(executor, timeoutMs, unit);
    }

    @Override
    @SuppressLint("DiscouragedApi")
    public final void schedule(Task task) {
        // The volatile executor is read once, so the whole call uses one instance.
        var sch = executor;
        var rp = task.request.config;
        var unit = rp.unit;
        var delay = rp.initialDelay;
        var period = rp.period;
        java.util.concurrent.ScheduledFuture<?> future;
        // A period of zero or less means a single run after the delay: delay 5, period 0 in
        // seconds runs once after 5 s, while period 10 also repeats every 10 s.
        if (period <= 0) {
            // one-shot task
            future = sch.schedule(task, delay, unit);
        } else {
            if (rp.fixedRate) {
                future = sch.scheduleAtFixedRate(task, delay, period, unit);
            } else {
                future = sch.scheduleWithFixedDelay(task, delay, period, unit);
            }
        }
        task.future = future;
    }

    @Override
    public final void execute(Task rp) {
        var future = rp.future;
        if (future == null) return;

        try {
            // cancel(false) lets a run already in progress finish; the finally block removes the
            // future from the executor's queue even if cancel throws.
            future.cancel(false);
        } finally {
            Runnable r = (Runnable) future;
            executor.remove(r);
        }
    }

    @Override
    public final void notifyError(Base task, Throwable throwable) {
        super.notifyError(task, throwable);
        // After a failure a one-shot task is cancelled by name, while periodic tasks stay
        // registered.
        if (task.config.period <= 0) {
            cancel(task.name);
        }
    }
}
