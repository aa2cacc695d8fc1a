/*
 * Accumulates thread-safe counters: a totals pair plus one pair per string key. In each pair,
 * first holds the event count and second holds the summed value, as EventTracker fills them.
 * Reading builds plain Long copies. The reset method returns those copies as a SnapshotStats while
 * zeroing the live counters in place, so the same instance keeps counting afterwards.
 */
package app.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.types.NumberPair;
import app.system.ComponentFactory;
import app.metrics.EventStats;
import k0.thread.MapUtils;

public final class CounterStats implements EventStats {

    @NonNull
    public final NumberPair<AtomicLong> totals = new NumberPair<>(new AtomicLong(), new AtomicLong());
    @NonNull
    public final ConcurrentHashMap<String, NumberPair<AtomicLong>> keyedCounters
            = new ConcurrentHashMap<>(2);

    @Nullable
    public static HashMap<String, NumberPair<Long>> snapshotMap(
            @Nullable ConcurrentHashMap<String, NumberPair<AtomicLong>> map,
            boolean reset) {

        // Returns null rather than an empty map when no key was ever recorded, so callers must
        // handle null.
        if (MapUtils.isEmptyMap(map)) {
            return null;
        }

        HashMap<String, NumberPair<Long>> result = MapUtils.newHashMap(map.size());

        for (Map.Entry<String, NumberPair<AtomicLong>> entry : map.entrySet()) {
            // Keys whose event count is zero are left out even if their sum is not, so after a
            // reset only keys recorded since then appear.
            if (isEmptyCounter(entry.getValue())) {
                continue;
            }
            result.put(entry.getKey(), snapshotCounter(entry.getValue(), reset));
        }

        return result;
    }

    @NonNull
    public static NumberPair<Long> snapshotCounter(@NonNull NumberPair<AtomicLong> counter, boolean reset) {
        // With reset, each field is read and zeroed by its own getAndSet, so the two fields are
        // taken in separate atomic steps.
        return reset
                ? new NumberPair<>(counter.first.getAndSet(0), counter.second.getAndSet(0))
                : new NumberPair<>(counter.first.get(), counter.second.get());
    }

    public static boolean isEmptyCounter(@Nullable NumberPair<AtomicLong> counter) {
        // Only the event count decides emptiness, and a null counter counts as empty.
        return counter == null || counter.first.get() == 0;
    }

    @Nullable
    @Override
    public final Map<String, NumberPair<Long>> getKeyedCounts() {
        return snapshotMap(keyedCounters, false);
    }

    @Override
    public final boolean isEmpty() {
        if (!isEmptyCounter(totals)) {
            return false;
        }
        if (MapUtils.isEmptyMap(keyedCounters)) {
            return true;
        }
        for (NumberPair<AtomicLong> counter : keyedCounters.values()) {
            if (!isEmptyCounter(counter)) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    @Override
    public final EventStats reset() {
        // If keys exist but all their counts are zero, the keyed map in the snapshot is empty
        // rather than null.
        NumberPair<Long> total = snapshotCounter(totals, true);
        HashMap<String, NumberPair<Long>> counters = snapshotMap(keyedCounters, true);
        SnapshotStats snapshot = new SnapshotStats();
        snapshot.total = total;
        snapshot.keyedCounters = counters;
        return snapshot;
    }


    @NonNull
    @Override
    public final String toString() {
        String classSimpleName = getClass().getSimpleName();
        //noinspection HardcodedStringLiteral
        return ComponentFactory.concatThreeStrings(classSimpleName, "[", "]");
    }
}
