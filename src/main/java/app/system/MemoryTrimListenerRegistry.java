package app.system;

import app.util.pool.a;

/**
 * Listeners here take an Integer argument. Remove takes the listener that was added.
 */
public interface MemoryTrimListenerRegistry {

    void addOnTrimMemoryListener(a<Integer> listener);

    void removeOnTrimMemoryListener(a<Integer> listener);
}
