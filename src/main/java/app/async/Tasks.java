package app.async;

import java.util.concurrent.atomic.AtomicInteger;

import app.cache.HookedExecutor;

/** Watches the tasks of a pool of executors. */
public final class Tasks {

    private Tasks() {
    }

    /** Counts the tasks running on the executors it is added to. */
    public static final class TaskObserver implements HookedExecutor.Listener {

        public final AtomicInteger running = new AtomicInteger();

        @Override
        public void onExecute() {
        }

        @Override
        public void onBeforeExecute() {
            running.incrementAndGet();
        }

        @Override
        public void onAfterExecute() {
            running.decrementAndGet();
        }

        @Override
        public void onTerminated() {
        }
    }
}
