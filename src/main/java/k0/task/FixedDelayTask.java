package k0.task;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A {@link TaskFuture.Schedulable} task that is scheduled repeatedly with a
 * fixed delay using
 * {@link java.util.concurrent.ScheduledExecutorService#scheduleWithFixedDelay}.
 */
public final class FixedDelayTask implements TaskFuture.Schedulable {

    /** The scheduler responsible for executing and wrapping this task. */
    public final TaskScheduler taskScheduler;

    /** The logic to be executed on each run. */
    public final Runnable task;

    /** The delay before the first execution. */
    public final long initialDelay;

    /** The delay between runs. */
    public final long delay;

    /** The unit of time for both initialDelay and delay. */
    public final TimeUnit timeUnit;

    /**
     * Constructs a new {@code FixedDelayTask}.
     *
     * @param taskScheduler The scheduler to run this task
     * @param task          The logic block to execute
     * @param initialDelay  The initial delay before the first execution
     * @param delay         The delay between runs
     * @param timeUnit      The unit of time for delay values
     */
    public FixedDelayTask(
            TaskScheduler taskScheduler,
            Runnable task,
            long initialDelay,
            long delay,
            TimeUnit timeUnit) {

        this.taskScheduler = taskScheduler;
        this.task          = task;
        this.initialDelay  = initialDelay;
        this.delay         = delay;
        this.timeUnit      = timeUnit;
    }

    /**
     * Schedules the task using a fixed-delay strategy.
     * <p>
     * The task is wrapped in a {@link ViewActionRunnable} together with its {@link TaskFuture}.
     * </p>
     *
     * @param taskFuture The future associated with this task
     * @return A {@link ScheduledFuture} representing the scheduled task
     */
    @Override
    public ScheduledFuture schedule(TaskFuture taskFuture) {
        // The delay counts from the end of each hand-off, not the end of the task, because
        // ViewActionRunnable kind 0 only posts a GuardedRunnable kind 0 to the executor. That
        // wrapper reports failures, swallows them and never calls complete.
        return taskScheduler.scheduledExecutor
                .scheduleWithFixedDelay(
                        new ViewActionRunnable(taskScheduler, task, taskFuture, 0), // Wrapped runnable
                        initialDelay, // First run delay
                        delay,        // Delay between runs
                        timeUnit      // Unit for interval timing
                );
    }
}
