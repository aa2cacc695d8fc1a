/*
 * Records events, named by enum keys, into two lazily filled maps. The statsByKey map holds a
 * CounterStats per key for counted events, and countersByKey holds a KeyedCounter per key whose
 * count setValue overwrites. Every increment and add funnels into record. It bumps the event
 * count, and for positive values the sum, on the key's totals and, when a property name is given,
 * on that name's own pair too. The getters return the live maps themselves.
 */
package app.stats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.atomic.AtomicLong;

import app.types.NumberPair;
import app.keys.ValueKey;
import app.logging.Logger2;

public final class EventTracker implements Logger2 {

    @NonNull
    public final ConcurrentHashMap<Enum<?>, KeyedCounter>
            countersByKey = new ConcurrentHashMap<>();

    @NonNull
    public final ConcurrentHashMap<Enum<?>, CounterStats>
            statsByKey = new ConcurrentHashMap<>();

    @NonNull
    public final String name;

    public EventTracker(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void increment(@NonNull Enum key, @NonNull String propertyKey) {
        // Passes -1 so only the event count grows, because record skips values that are not
        // positive.
        record(key, propertyKey, -1L);
    }

    @Override
    public final void add(@NonNull Enum key,
                               @NonNull String keyValue,
                               long propertyValue) {
        record(key, keyValue, propertyValue);
    }

    @Override
    public final void setValue(@NonNull Enum<? extends ValueKey> key, long propertyValue) {
        KeyedCounter keyedCounter = countersByKey.get(key);
        // Uses get, then putIfAbsent, keeping whichever instance won, so threads racing on a new
        // key end up sharing one counter.
        if (keyedCounter == null) {
            KeyedCounter created = new KeyedCounter();
            KeyedCounter existing = countersByKey.putIfAbsent(key, created);
            keyedCounter = existing != null ? existing : created;
        }
        // Overwrites rather than adds, and leaves the counter's per-key map untouched.
        keyedCounter.count.set(propertyValue);
    }

    @Override
    public final void increment(@NonNull Enum key) {
        record(key, null, -1L);
    }

    @Override
    public final void add(@NonNull Enum key,
                               long propertyValue) {
        record(key, null, propertyValue);
    }


    @NonNull
    @Override
    public final ConcurrentHashMap getStats() {
        return statsByKey;
    }

    @NonNull
    @Override
    public final ConcurrentHashMap getValueCounters() {
        return countersByKey;
    }

    public final void record(
            @NonNull Enum key,
            @Nullable String propertyName,
            long propertyValue) {
        CounterStats stats = statsByKey.get(key);
        // Same get-then-putIfAbsent pattern as in setValue, so each key maps to exactly one
        // CounterStats.
        if (stats == null) {
            CounterStats created = new CounterStats();
            CounterStats existing = statsByKey.putIfAbsent(key, created);
            stats = existing != null ? existing : created;
        }

        final NumberPair<AtomicLong> totals = stats.totals;

        totals.first.addAndGet(1);

        // Zero and negative values are not summed; for example, add(k, 5) followed by add(k, 0)
        // leaves count 2 and sum 5.
        if (propertyValue > 0) {
            totals.second.addAndGet(propertyValue);
        }

        // A null name updates only the key's totals.
        if (propertyName != null) {
            final ConcurrentHashMap<String, NumberPair<AtomicLong>> counterMap = stats.keyedCounters;

            NumberPair<AtomicLong> keyMap = counterMap.get(propertyName);
            if (keyMap == null) {
                NumberPair<AtomicLong> created = new NumberPair<>(new AtomicLong(), new AtomicLong());
                NumberPair<AtomicLong> existing = counterMap.putIfAbsent(propertyName, created);
                keyMap = existing != null ? existing : created;
            }

            keyMap.first.addAndGet(1);
            if (propertyValue > 0) {
                keyMap.second.addAndGet(propertyValue);
            }
        }
    }

}
