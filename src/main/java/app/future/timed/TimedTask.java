package app.future.timed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

import app.concurrent.Promise;
import app.future.TaskFactory;

/**
 * A queued piece of work that settles as a Promise. timestamp starts at creation (nanoTime), so the
 * executor can tell how long the task waited and then how long it ran.
 */
public final class TimedTask<T> extends Promise<T> implements RunnableFuture<T> {

    public final Callable<T> callable;
    public volatile long timestamp = System.nanoTime();

    public TimedTask(Callable<T> callable) {
        this.callable = callable;
    }

    @Override
    public void run() {
        if (isDone()) return;
        try {
            complete(callable.call());
        } catch (Throwable failure) {
            fail(failure);
        }
    }

    /** Wraps every submission in a TimedTask. */
    public static final class DefaultTaskFactory implements TaskFactory {

        @Override
        public <T> RunnableFuture<T> wrapRunnable(Runnable runnable, T value) {
            return new TimedTask<>(Executors.callable(runnable, value));
        }

        @Override
        public <T> RunnableFuture<T> wrapCallable(Callable<T> callable) {
            return new TimedTask<>(callable);
        }
    }
}
