/*
 * Executor service that exposes listener callbacks for submission, the start and finish of each
 * task, and pool termination.
 */
package app.cache;

import java.util.concurrent.ExecutorService;

public interface HookedExecutor extends ExecutorService {
  interface Listener {

    void onExecute();

    void onBeforeExecute();

    void onAfterExecute();

    void onTerminated();
  }
}
