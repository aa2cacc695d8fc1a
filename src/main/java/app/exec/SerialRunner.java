package app.exec;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import app.http.dispatch.DispatchTask;

/**
 * Runs tasks one after another on a backing executor.
 */
public final class SerialRunner {

    public static final class Queue implements Executor {

        public final Executor executor;

        public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

        public Runnable active;

        public Queue(Executor executor) {
            this.executor = executor;
        }

        @Override
        public final synchronized void execute(Runnable runnable) {
            // Each task hands over to the next one when it ends (DispatchTask kind 2).
            tasks.offer(new DispatchTask(2, this, runnable));
            if (active == null) {
                scheduleNext();
            }
        }

        public final synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                executor.execute(active);
            }
        }
    }
}
