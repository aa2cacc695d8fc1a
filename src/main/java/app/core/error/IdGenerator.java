/*
 * Holds an int seed and an atomic counter starting at 1; the shared instance is seeded from a
 * random int when the class loads.
 */
package app.core.error;

import java.util.concurrent.ThreadLocalRandom;

import java.util.concurrent.atomic.AtomicLong;

public final class IdGenerator {

    public static final IdGenerator shared = new IdGenerator (ThreadLocalRandom.current ().nextInt ());

    public final int seed;
    public final AtomicLong counter = new AtomicLong (1);

    public IdGenerator (int seed) {
        this.seed = seed;
    }
}
