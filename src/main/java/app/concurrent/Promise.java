package app.concurrent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.CopyOnWriteArrayList;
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

    /** Settles with the value already stored in {@link #value} (null if none). */
    public boolean complete() {
        return complete(value);
    }

    public boolean resolve() {
        return complete(value);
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

    /** Replaces the callbacks with this one; null only detaches them. */
    @NonNull
    public Promise<T> setCallback(@Nullable Callback<T> callback) {
        callbacks.clear();
        return callback == null ? this : then(callback);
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

    /** Waits for the result; a failure, an interrupt or a timeout is thrown as it is. */
    @Override
    public T get() {
        try {
            sync.acquireSharedInterruptibly(1);
        } catch (InterruptedException e) {
            throw Promise.<RuntimeException>sneaky(e);
        }
        return result();
    }

    @Override
    public T get(long timeout, @NonNull TimeUnit unit) {
        boolean done;
        try {
            done = sync.tryAcquireSharedNanos(1, unit.toNanos(timeout));
        } catch (InterruptedException e) {
            throw Promise.<RuntimeException>sneaky(e);
        }
        if (!done) {
            throw Promise.<RuntimeException>sneaky(new TimeoutException("timeout: " + timeout + " " + unit));
        }
        return result();
    }

    /** The value once settled without failure, else null; never blocks. */
    @Nullable
    public T getOrNull() {
        return isSuccess() ? value : null;
    }

    private T result() {
        if (failure != null) throw Promise.<RuntimeException>sneaky(failure);
        return value;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E sneaky(Throwable t) throws E {
        throw (E) t;
    }
}
