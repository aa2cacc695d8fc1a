package app.types;

import java.util.concurrent.TimeUnit;

/**
 * A service with its own worker, started and stopped by its owner; stop returns what is left of
 * the timeout.
 */
public abstract class BaseRenderer {

    public void startRendering() {
    }

    public long stopRendering(long timeout, TimeUnit timeUnit) {
        return timeout;
    }

    public static void start(BaseRenderer renderer) {
        renderer.startRendering();
    }

    public static long stop(BaseRenderer renderer, long timeout, TimeUnit timeUnit) {
        return renderer.stopRendering(timeout, timeUnit);
    }
}
