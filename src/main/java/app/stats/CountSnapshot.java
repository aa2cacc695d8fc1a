/*
 * Holds a fixed total and optional per-key counts, as filled in by KeyedCounter.reset; resetting
 * this snapshot again throws.
 */
package app.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

import app.system.ComponentFactory;
import app.metrics.ValueStats;
import k0.thread.MapUtils;

public final class CountSnapshot implements ValueStats {

    public long count;
    @Nullable
    public HashMap<String, Long> keyCounts;

    @Override
    public final boolean isEmpty() {
        // Empty only when the total is zero and MapUtils reports the per-key map as empty.
        return count == 0 && MapUtils.isEmptyMap(keyCounts);
    }

    @NonNull
    @Override
    public final ValueStats reset() {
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
