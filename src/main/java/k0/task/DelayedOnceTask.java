package k0.task;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Represents a one-time task that will be scheduled to run after a specified delay.
 * <p>
 * The task is scheduled on the scheduler's {@link java.util.concurrent.ScheduledExecutorService}
 * and wrapped in a {@link TaskRunnable} together with its {@link TaskFuture}.
 * </p>
 */
public final class DelayedOnceTask implements TaskFuture.Schedulable {

    /** The scheduler that runs this task. */
    public final TaskScheduler taskScheduler;

    /** The actual {@link Runnable} logic to execute. */
    public final Runnable task;

    /** Delay before execution (measured in units). */
    public final long delay;

    /** Time unit for the delay (e.g., {@link TimeUnit#SECONDS}). */
    public final TimeUnit timeUnit;

    /**
     * Constructs a new {@code DelayedOnceTask}.
     *
     * @param taskScheduler The {@link TaskScheduler} instance
     * @param task          The runnable to be scheduled
     * @param delay         The delay before execution
     * @param timeUnit      The unit of time to apply the delay
     */
    public DelayedOnceTask(TaskScheduler taskScheduler, Runnable task, long delay, TimeUnit timeUnit) {
        this.taskScheduler = taskScheduler;
        this.task          = task;
        this.delay         = delay;
        this.timeUnit      = timeUnit;
    }

    /**
     * Schedules the task with the scheduler's {@link java.util.concurrent.ScheduledExecutorService}.
     *
     * @param taskFuture The {@link TaskFuture} representing this task
     * @return A {@link ScheduledFuture} representing the scheduled execution
     */
    @Override
    public ScheduledFuture schedule(TaskFuture taskFuture) {
        // Runs once. After the delay, TaskRunnable kind 0 only hands the task to the scheduler's
        // executor in a GuardedRunnable that reports completion as well as failure. The returned
        // ScheduledFuture therefore finishes with that hand-off, not with the task.
        return taskScheduler.scheduledExecutor
                .schedule(
                        new TaskRunnable(taskScheduler, task, taskFuture, 0),
                        delay,
                        timeUnit
                );
    }
}
