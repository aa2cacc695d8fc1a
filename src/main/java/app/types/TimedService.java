/*
 * Service contract: report running state, start, and wait up to a timeout for termination.
 */
package app.types;

import java.util.concurrent.TimeUnit;

public interface TimedService {

    boolean isRunning();

    boolean start();

    boolean awaitTermination(long timeout, TimeUnit unit);
}
