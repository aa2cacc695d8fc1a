/*
 * Keeps a name-keyed registry of Task wrappers and leaves the actual scheduling and stopping to
 * subclasses through schedule and execute. submit registers and then schedules, cancel removes and
 * then executes, and each reports to the listeners afterward even if its step failed. A Task run
 * skips its action when its name is gone or it is flagged cancelled; otherwise it runs the action,
 * counts the run and records elapsed time on reporter. Listener exceptions are caught per listener
 * and recorded as internal errors.
 */
package app.cache2;

import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import app.system.ComponentFactory;
import app.scheduler.ScheduledCacheException;
import app.scheduler.TaskListener;
import app.status.ErrorCode;
import app.task3.NamedTask;
import k0.thread.StringUtils;
import app.types.BaseRenderer;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class Cache<T> extends BaseRenderer {

    public static final org.slf4j.Logger log = org.slf4j.LoggerFactory.getLogger(Cache.class);

    public final Logger2 reporter;
    /**
     * Keyed by NamedTask.name; register keeps at most one Task per name.
     */
    public final ConcurrentHashMap<String, Task> tasks = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so a notify loop iterates a snapshot while listeners are added or removed.
     */
    public final CopyOnWriteArrayList<TaskListener> listeners;
    /** Run times of the tasks are recorded in reporter. */
    public final boolean timingEnabled = true;
    public abstract void schedule(Task task);
    public abstract void execute(Task task);
    @Override
    public void onStart() {}
    @Override
    public long onTerminate(long timeout, TimeUnit unit) throws InterruptedException { return timeout; }
    public Cache(String name) {
        reporter = LoggerFactory.create(name);
        listeners = new CopyOnWriteArrayList<>();
    }

    public final Task register(final NamedTask entry) {
        Task task = new Task(entry);
        // putIfAbsent makes check and insert atomic; a second entry with the same name throws
        // CacheException and leaves the first one registered.
        Task prev = tasks.putIfAbsent(entry.name, task);
        if (prev != null) {
            throw new CacheException(entry.name, null);
        }
        return task;
    }

    public final void notifyRequest(NamedTask entry) {
        // Each listener is called in its own try, so an exception from one is recorded and the
        // rest are still notified.
        for (TaskListener listener : listeners) {
            try {
                listener.onSubmitted(entry);
            } catch (Exception ignored) {
                reporter.record(ErrorCode.INTERNAL_ERROR, "notify");
                Objects.toString(listener);
                log.getClass();
            }
        }
    }

    public final void notifyEntry(Base entry) {
        for (TaskListener listener : listeners) {
            try {
                listener.onCancelled(entry);
            } catch (Exception ignored) {
                reporter.record(ErrorCode.INTERNAL_ERROR, "notify");
                Objects.toString(listener);
                log.getClass();
            }
        }
    }

    public void notifyError(Base entry, Throwable t) {
        for (TaskListener listener : listeners) {
            try {
                listener.getClass();
            } catch (Exception ignored) {
                reporter.record(ErrorCode.INTERNAL_ERROR, "notify");
                Objects.toString(listener);
                log.getClass();
            }
        }
    }

    public final void submit(final NamedTask entry) {
        Task task = null;
        try {
            // task is assigned only after register returns, so a rejected duplicate leaves it null
            // and the two-argument remove then leaves the earlier registration in place.
            schedule(task = register(entry));
        } catch (ScheduledCacheException e) {
            // ScheduledCacheException, including CacheException from register, is rethrown as is;
            // other exceptions are wrapped below.
            tasks.remove(entry.name, task);
            throw e;
        } catch (Exception e) {
            tasks.remove(entry.name, task);
            throw new ScheduledCacheException(null, e);
        } finally {
            // Runs on success and failure, so listeners hear of every submit attempt, rejected
            // duplicates included.
            notifyRequest(entry);
        }
    }

    public final void cancel(String name) {
        // Removing first means an unknown or already cancelled name returns silently, and a Task
        // that runs later finds its name gone.
        final Task task = tasks.remove(name);
        if (task == null) {
            return;
        }
        try {
            execute(task);
        } catch (ScheduledCacheException e) {
            throw e;
        } catch (Exception e) {
            throw new ScheduledCacheException(null, e);
        } finally {
            notifyEntry(task.request);
        }
    }

    @Override
    public final String toString() {
        int level = StringUtils.ZERO;
        return ComponentFactory.concat(getClass().getSimpleName(), "[", "]");
    }

    public final class Task implements Runnable {

        public final AtomicLong runCount = new AtomicLong(0);
        public final AtomicLong lastRun = new AtomicLong(0);
        public final AtomicBoolean cancelled = new AtomicBoolean(false);
        public final NamedTask request;
        public volatile ScheduledFuture future;

        public Task(NamedTask request) {
            this.request = request;
        }
        @Override
        public final void run() {
            try {
                long startTime = System.nanoTime();
                // Presence is checked by name: after cancel removes it, execute is called for this
                // task instead of the action, but a new Task registered under the same name counts
                // as present.
                if (!tasks.containsKey(request.name)) {
                    reporter.record(ErrorCode.CLEAR, request.name);
                    execute(this);
                } else if (cancelled.get()) {
                    reporter.record(ErrorCode.MISS, request.name);
                    Cache<T> cache = Cache.this;
                    for (TaskListener listener : cache.listeners) {
                        try {
                            listener.getClass();
                        } catch (Exception ignored) {
                            cache.reporter.record(ErrorCode.INTERNAL_ERROR, "notify");
                            org.slf4j.Logger log = Cache.log;
                            Objects.toString(listener);
                            log.getClass();
                        }
                    }
                } else {
                    Cache<T> cache = Cache.this;
                    for (TaskListener listener : cache.listeners) {
                        try {
                            listener.getClass();
                        } catch (Exception ignored) {
                            cache.reporter.record(ErrorCode.INTERNAL_ERROR, "notify");
                            org.slf4j.Logger log = Cache.log;
                            Objects.toString(listener);
                            log.getClass();
                        }
                    }
                    // runCount and lastRun change only after the action returns normally; a thrown
                    // action leaves them as they were.
                    request.action.run();
                    runCount.incrementAndGet();
                    // lastRun holds wall-clock milliseconds, while the recorded duration is a
                    // nanoTime difference.
                    lastRun.set(System.currentTimeMillis());
                    if (timingEnabled) {
                        reporter.recordTime(ErrorCode.SCHEDULE, request.name, System.nanoTime() - startTime);
                    }
                }
            } catch (Throwable t) {
                // Any Throwable, including one from execute, reaches notifyError with its cause; a
                // normal finish calls it with null.
                notifyError(request, t);
                return;
            }
            notifyError(request, null);
        }
    }
}
