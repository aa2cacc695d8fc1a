package app.future;

import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;

/**
 * Makes the futures an executor queues for submitted work.
 */
public interface TaskFactory {

    <T> RunnableFuture<T> wrapRunnable(Runnable runnable, T value);

    <T> RunnableFuture<T> wrapCallable(Callable<T> callable);
}
