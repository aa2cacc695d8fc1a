package k0.task;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A {@link TaskFuture.Schedulable} task that is scheduled at a fixed rate using
 * {@link java.util.concurrent.ScheduledExecutorService#scheduleAtFixedRate}.
 * <p>
 * The task is first run after {@code initialDelay} time units,
 * and then every {@code period} units of time thereafter.
 * </p>
 */
public final class FixedRateTask implements TaskFuture.Schedulable {

    /** The scheduler used to execute and wrap this task. */
    public final TaskScheduler taskScheduler;

    /** The actual task logic to run. */
    public final Runnable task;

    /** The delay before the first execution. */
    public final long initialDelay;

    /** The period between each execution. */
    public final long period;

    /** Time unit for initialDelay and period. */
    public final TimeUnit timeUnit;

    /**
     * Constructs a new {@code FixedRateTask}.
     *
     * @param taskScheduler The {@link TaskScheduler} that will schedule this task
     * @param task          The {@link Runnable} block to execute
     * @param initialDelay  The initial delay before the first execution
     * @param period        The fixed period between subsequent executions
     * @param timeUnit      The unit of time for delay and period
     */
    public FixedRateTask(
            TaskScheduler taskScheduler,
            Runnable task,
            long initialDelay,
            long period,
            TimeUnit timeUnit) {

        this.taskScheduler = taskScheduler;
        this.task          = task;
        this.initialDelay  = initialDelay;
        this.period        = period;
        this.timeUnit      = timeUnit;
    }

    /**
     * Schedules the task using a fixed-rate repeat strategy.
     * <p>
     * The task is wrapped in an {@link ActionRunnable} together with its {@link TaskFuture}.
     * </p>
     *
     * @param taskFuture The {@link TaskFuture} of this task
     * @return A {@link ScheduledFuture} representing the scheduled execution
     */
    @Override
    public ScheduledFuture schedule(TaskFuture taskFuture) {
        // Each tick runs ActionRunnable kind 0, which only posts the task to
        // taskScheduler.executor in a DispatchRunnable kind 0. That wrapper reports a failure and
        // rethrows it on the executor's thread, so the fixed-rate schedule keeps going. The period
        // times the hand-offs, so runs can queue or overlap on the executor when one outlasts the
        // period.
        return taskScheduler.scheduledExecutor
                .scheduleAtFixedRate(
                        new ActionRunnable(taskScheduler, task, taskFuture, 0),
                        initialDelay,  // Time before first run
                        period,        // Time between runs
                        timeUnit       // Time units used
                );
    }
}
