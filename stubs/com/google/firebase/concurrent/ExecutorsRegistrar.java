// Stand-in for Firebase's ExecutorsRegistrar (com.google.firebase.concurrent): the shared scheduled executor, made on first use.
package com.google.firebase.concurrent;

import com.google.firebase.components.ComponentRegistrar;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.function.Supplier;

public class ExecutorsRegistrar implements ComponentRegistrar {

    /** the scheduled executor */
    public static final Lazy<ScheduledExecutorService> b_3 = new Lazy<>(() -> Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "Firebase Scheduler");
        thread.setDaemon(true);
        return thread;
    }));

    /** A value made once, on the first get. */
    public static final class Lazy<T> {
        private final Supplier<T> supplier;
        private T value;

        Lazy(Supplier<T> supplier) {
            this.supplier = supplier;
        }

        public synchronized T get() {
            if (value == null)
                value = supplier.get();
            return value;
        }
    }
}
