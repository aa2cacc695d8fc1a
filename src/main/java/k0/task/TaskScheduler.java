package k0.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Runs tasks on executor, using scheduledExecutor only to wait out delays and periods.
 */
public final class TaskScheduler {

    public final ExecutorService executor;
    public final ScheduledExecutorService scheduledExecutor;

    public TaskScheduler(ExecutorService executor, ScheduledExecutorService scheduledExecutor) {
        this.executor = executor;
        this.scheduledExecutor = scheduledExecutor;
    }
}
