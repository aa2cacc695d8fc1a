package app.concurrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A settable future: completed once, with a value or a failure; callbacks added before or after
 * that run once it is settled, on the thread that settles it (or the adding thread, if settled).
 */
public class Promise<T> extends BaseFuture<T> {

    public interface Callback<T> {
        void onComplete(@NonNull Promise<T> promise);
    }

    public final CopyOnWriteArrayList<Callback<T>> callbacks = new CopyOnWriteArrayList<>();
    public volatile T value;
    public volatile Throwable failure;

    @NonNull
    public static <T> Promise<T> completed(@Nullable T value) {
        Promise<T> promise = new Promise<>();
        promise.complete(value);
        return promise;
    }

    @NonNull
    public static <T> Promise<T> resolved(@Nullable T value) {
        return completed(value);
    }

    @NonNull
    public static <T> Promise<T> of(@Nullable T value) {
        return completed(value);
    }

    /** A new, unsettled promise; the tag only names it for the caller. */
    @NonNull
    public static <T> Promise<T> create(@Nullable Object tag) {
        return new Promise<>();
    }

    /** Settles with a value; false when it was settled already. */
    public boolean complete(@Nullable T result) {
        synchronized (this) {
            if (isDone()) return false;
            value = result;
            sync.releaseShared(1);
        }
        notifyCallbacks();
        return true;
    }

    public boolean resolve(@Nullable T result) {
        return complete(result);
    }

    /** Settles with no value (null). */
    public boolean complete() {
        return complete(null);
    }

    public boolean resolve() {
        return complete(null);
    }

    /** Settles with a failure; false when it was settled already. */
    public boolean fail(@NonNull Throwable error) {
        synchronized (this) {
            if (isDone()) return false;
            failure = error;
            sync.releaseShared(1);
        }
        notifyCallbacks();
        return true;
    }

    public boolean reject(@NonNull Throwable error) {
        return fail(error);
    }

    private void notifyCallbacks() {
        for (Callback<T> callback : callbacks) {
            if (callbacks.remove(callback)) {
                callback.onComplete(this);
            }
        }
    }

    @NonNull
    public Promise<T> then(@NonNull Callback<T> callback) {
        callbacks.add(callback);
        if (isDone() && callbacks.remove(callback)) {
            callback.onComplete(this);
        }
        return this;
    }

    @NonNull
    public Promise<T> setCallback(@NonNull Callback<T> callback) {
        return then(callback);
    }

    @NonNull
    public Promise<T> addCallback(@NonNull Callback<T> callback) {
        return then(callback);
    }

    @NonNull
    public Promise<T> addListener(@NonNull Callback<T> callback) {
        return then(callback);
    }

    @NonNull
    public Promise<T> whenDone(@NonNull Callback<T> callback) {
        return then(callback);
    }

    public boolean isSuccess() {
        return isDone() && failure == null;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        sync.acquireSharedInterruptibly(1);
        return result();
    }

    @Override
    public T get(long timeout, @NonNull TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (!sync.tryAcquireSharedNanos(1, unit.toNanos(timeout))) {
            throw new TimeoutException("timeout: " + timeout + " " + unit);
        }
        return result();
    }

    /** The value once settled without failure, else null; never blocks. */
    @Nullable
    public T getOrNull() {
        return isSuccess() ? value : null;
    }

    private T result() throws ExecutionException {
        if (failure != null) throw new ExecutionException(failure);
        return value;
    }
}
