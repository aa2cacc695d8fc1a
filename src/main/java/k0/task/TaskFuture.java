package k0.task;

import java.util.concurrent.ScheduledFuture;

import app.concurrent.Promise;

/**
 * The outcome of a task run through a TaskScheduler; owner is completed or failed by the wrappers
 * that run the task.
 */
public final class TaskFuture {

    /** Schedules a task's hand-off to the scheduler's executor. */
    public interface Schedulable {
        ScheduledFuture schedule(TaskFuture taskFuture);
    }

    public final Promise<Object> owner = new Promise<>();
}
