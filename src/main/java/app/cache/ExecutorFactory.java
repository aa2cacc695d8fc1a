/*
 * Builds an array of separate single-threaded instrumented executors, each with its own unbounded
 * LinkedBlockingQueue and its own thread factory, all reporting metrics under the one background
 * name.
 */
package app.cache;

import java.util.concurrent.LinkedBlockingQueue;

import k0.task.Hasher;
import app.util.thread.NamedThreadFactory;

public final class ExecutorFactory {
  public static HookedExecutor[] createExecutors(int threads, String background) {
    HookedExecutor[] executors = new HookedExecutor[threads];
    for (int i = 0; i < threads; i++) {
      // The thread factory name is built from the background prefix, "-" and the 1-based index i +
      // 1, so the first executor (i = 0) passes 1.
      executors[i] = new InstrumentedExecutor(background, new LinkedBlockingQueue(), new NamedThreadFactory(Hasher.startBuilder(background, "-").append(i + 1).toString()));
    }
    return executors;
  }
}
