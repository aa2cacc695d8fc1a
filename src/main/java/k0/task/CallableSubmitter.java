package k0.task;

import java.util.concurrent.Callable;

import app.work.TaskRunnable;

/**
 * A {@link Callable} that submits the wrapped {@link Callable}, together with its
 * {@link TaskFuture}, to the {@link TaskScheduler}'s executor as a {@link TaskRunnable}.
 */
public final class CallableSubmitter implements Callable {

    /** The scheduler whose executor receives the task. */
    public final TaskScheduler taskScheduler;

    /** The real work to execute. */
    public final Callable callable;

    /** The associated {@link TaskFuture}. */
    public final TaskFuture taskFuture;

    /**
     * Constructs a new {@code CallableSubmitter}.
     *
     * @param taskScheduler The {@link TaskScheduler} responsible for scheduling the task
     * @param callable      The actual {@link Callable} to execute
     * @param taskFuture    The {@link TaskFuture} instance of the task
     */
    public CallableSubmitter(TaskScheduler taskScheduler, Callable callable, TaskFuture taskFuture) {
        this.taskScheduler = taskScheduler;
        this.callable      = callable;
        this.taskFuture    = taskFuture;
    }

    /**
     * Submits the provided {@code callable} to the executor, wrapped in a {@link TaskRunnable}.
     *
     * @return The future returned by the executor after submitting the task
     */
    @Override
    public Object call() {
        // Returns as soon as the work is queued. The value is the executor's Future, so call()
        // never returns the callable's own result. A rejected submit throws out of call().
        return taskScheduler.executor.submit(
                new TaskRunnable(
                        3,
                        callable,
                        taskFuture
                )
        );
    }
}
