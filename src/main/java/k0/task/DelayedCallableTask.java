package k0.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Represents a one-time execution of a {@link Callable} task after a specified delay.
 * <p>
 * It uses a {@link java.util.concurrent.ScheduledExecutorService} to delay the task,
 * and wraps it in a {@link CallableSubmitter} together with its {@link TaskFuture}.
 * </p>
 *
 * @see TaskScheduler
 * @see CallableSubmitter
 * @see TaskFuture
 */
public final class DelayedCallableTask implements TaskFuture.Schedulable {

    /** The scheduler that runs this task. */
    public final TaskScheduler taskScheduler;

    /** The callable task to be executed. */
    public final Callable callable;

    /** The delay before execution (measured in the given {@link TimeUnit}). */
    public final long delay;

    /** Time unit for the delay (e.g., {@link TimeUnit#MILLISECONDS}). */
    public final TimeUnit timeUnit;

    /**
     * Constructs a new {@code DelayedCallableTask}.
     *
     * @param taskScheduler The {@link TaskScheduler} instance that will handle scheduling.
     * @param callable      The {@link Callable} task to execute after the delay.
     * @param delay         The delay value before the task starts.
     * @param timeUnit      The unit of time for the delay.
     */
    public DelayedCallableTask(
            TaskScheduler taskScheduler,
            Callable callable,
            long delay,
            TimeUnit timeUnit) {

        this.taskScheduler = taskScheduler;
        this.callable      = callable;
        this.delay         = delay;
        this.timeUnit      = timeUnit;
    }

    /**
     * Schedules the task using the scheduler's {@link java.util.concurrent.ScheduledExecutorService}.
     *
     * @param taskFuture The {@link TaskFuture} associated with this task.
     * @return A {@link ScheduledFuture} that can be used to manage or cancel the scheduled task.
     */
    @Override
    public ScheduledFuture schedule(TaskFuture taskFuture) {
        // After the delay, CallableSubmitter submits the callable to taskScheduler.executor. The
        // ScheduledFuture returned here yields that submit's Future, not the callable's result.
        return taskScheduler.scheduledExecutor
                .schedule(
                        new CallableSubmitter(taskScheduler, callable, taskFuture),
                        delay,
                        timeUnit
                );
    }
}
