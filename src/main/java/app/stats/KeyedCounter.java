/*
 * Holds a settable total and a concurrent map of per-key counts, and turns them into a
 * CountSnapshot on request. The reset method only reads the live values and leaves this counter
 * unchanged.
 */
package app.stats;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import app.system.ComponentFactory;
import app.metrics.ValueStats;
import k0.thread.CollectionUtils;
import k0.thread.MapUtils;

public final class KeyedCounter implements ValueStats {

    public final AtomicLong count = new AtomicLong(0);
    @NonNull
    public final ConcurrentHashMap<String, AtomicLong>
            keyCounts = new ConcurrentHashMap<>(2);

    @Override
    public final boolean isEmpty() {
        return count.get() == 0 && MapUtils.isEmptyMap(keyCounts);
    }

    @NonNull
    @Override
    public final ValueStats reset() {
        long zeroCount = count.get();

        HashMap<String, Long> keys;
        // With no keys, the snapshot's key map is null; otherwise keys whose count is zero are
        // skipped.
        if (MapUtils.isEmptyMap(keyCounts)) {
            keys = null;
        } else {
            keys = MapUtils.newHashMap(keyCounts.size());

            for (Map.Entry<String, AtomicLong> entry : keyCounts.entrySet()) {
                if (entry.getValue().get() == 0) {
                    continue;
                }
                keys.put(entry.getKey(), entry.getValue().get());
            }
        }

        // When no total was set, it becomes the sum of the kept key counts: keys a=3 and b=4 with
        // a count of 0 give 7. A non-zero total is kept even if it differs from that sum.
        if (zeroCount == 0 && !MapUtils.isEmptyMap(keys)) {
            // supply total even if not provided
            long sum = 0;
            Collection<Long> values = keys.values();
            if (!CollectionUtils.isNullOrEmpty(values)) {
                for (Long value : values) {
                    if (value != null) {
                        sum = value + sum;
                    }
                }
            }
            zeroCount = sum;
        }
        CountSnapshot snapshot = new CountSnapshot();
        snapshot.count = zeroCount;
        snapshot.keyCounts = keys;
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
