/*
 * Executor that runs each submitted task at once on the calling thread.
 */
package app.measurement;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }

}
