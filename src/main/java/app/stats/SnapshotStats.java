/*
 * Carries the totals pair and optional per-key map taken by CounterStats.reset and returns the map
 * as it is; resetting it again throws.
 */
package app.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.types.NumberPair;
import app.system.ComponentFactory;
import app.metrics.EventStats;

public final class SnapshotStats implements EventStats {

    public NumberPair<Long> total;
    @Nullable
    public HashMap<String, NumberPair<Long>> keyedCounters;

    @Nullable
    @Override
    public Map<String, NumberPair<Long>> getKeyedCounts() {
        return keyedCounters;
    }

    @Override
    public boolean isEmpty() {
        // Only the total's event count is checked, so total and its first value must be set or
        // unboxing throws NullPointerException.
        return total.first == 0L
                && (keyedCounters == null || keyedCounters.isEmpty());
    }

    @NonNull
    @Override
    public EventStats reset() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public final String toString() {
        String classSimpleName = getClass().getSimpleName();
        //noinspection HardcodedStringLiteral
        return ComponentFactory.concatThreeStrings(classSimpleName, "[", "]");
    }
}
