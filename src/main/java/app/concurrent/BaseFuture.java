package app.concurrent;

import java.util.concurrent.Future;
import java.util.concurrent.locks.AbstractQueuedSynchronizer;

/** A future whose waiters block on {@link #sync} until it is released once. */
public abstract class BaseFuture<T> implements Future<T> {

    public final Sync sync = new Sync();

    @Override
    public boolean isDone() {
        return sync.isReleased();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    /** Open (state 1) once released; shared acquires then pass at once. */
    public static final class Sync extends AbstractQueuedSynchronizer {

        public boolean isReleased() {
            return getState() != 0;
        }

        @Override
        protected int tryAcquireShared(int ignored) {
            return getState() != 0 ? 1 : -1;
        }

        @Override
        protected boolean tryReleaseShared(int ignored) {
            setState(1);
            return true;
        }
    }
}
