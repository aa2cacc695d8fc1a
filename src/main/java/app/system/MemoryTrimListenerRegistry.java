/*
 * Add and remove contract for Consumers that are given an Integer on a memory trim.
 */
package app.system;

import androidx.core.util.Consumer;

public interface MemoryTrimListenerRegistry {

    void addOnTrimMemoryListener(Consumer<Integer> listener);

    void removeOnTrimMemoryListener(Consumer<Integer> listener);
}
