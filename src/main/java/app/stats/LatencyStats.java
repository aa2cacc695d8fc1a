package app.stats;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Round-trip times of the session pings, in nanoseconds: how many, their sum and the slowest.
 */
public final class LatencyStats {

    public static final AtomicLong count = new AtomicLong();

    public static final AtomicLong total = new AtomicLong();

    public static final AtomicLong max = new AtomicLong();

    public static void record(long nanos) {
        count.incrementAndGet();
        total.addAndGet(nanos);
        max.accumulateAndGet(nanos, Math::max);
    }
}
