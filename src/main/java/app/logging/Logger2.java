/*
 * Declares a named metric sink whose implementation supplies the name, the two stat maps, setValue
 * and four primitives: increment with or without a property, and add with or without a property.
 * Every default verb forwards its arguments unchanged to one of those four primitives, so an
 * implementation never overrides the aliases.
 */
package app.logging;

import androidx.annotation.NonNull;

import java.util.Map;

import app.keys.ValueKey;

/**
 * A named metric log: counts events by kind (and by property), sums their values. The callers
 * name the same two records under several verbs; each verb below is one of them.
 */
public interface Logger2 {

    @NonNull
    String getName();

    void increment(@NonNull Enum key, @NonNull String propertyKey);

    void add(@NonNull Enum key, @NonNull String keyValue, long propertyValue);

    /**
     * The bound admits only enums that implement ValueKey, so a counted kind cannot be passed
     * here.
     */
    void setValue(@NonNull Enum<? extends ValueKey> key, long propertyValue);

    void increment(@NonNull Enum key);

    void add(@NonNull Enum key, long propertyValue);

    @NonNull
    Map getStats();

    @NonNull
    Map getValueCounters();

    /**
     * The six two-argument String verbs, from log through record, all land in increment(key,
     * property).
     */
    default void log(Enum key, String property) { increment(key, property); }

    default void logEvent(Enum key, String property) { increment(key, property); }

    default void logError(Enum key, String property) { increment(key, property); }

    default void track(Enum key, String property) { increment(key, property); }

    default void report(Enum key, String property) { increment(key, property); }

    default void record(Enum key, String property) { increment(key, property); }

    default void count(Enum key) { increment(key); }

    /**
     * Overloads pick the primitive by argument type: record(key, 5000L) goes to add(key, 5000L),
     * while record(key, "p") goes to increment.
     */
    default void record(Enum key, long value) { add(key, value); }

    /**
     * The nanos parameter is only a name; add receives the value unscaled, as with recordTiming.
     */
    default void recordTime(Enum key, long nanos) { add(key, nanos); }

    default void recordTiming(Enum key, long nanos) { add(key, nanos); }

    /**
     * From here on, every three-argument verb reaches add(key, property, value) with the same
     * arguments.
     */
    default void record(Enum key, String property, long value) { add(key, property, value); }

    default void report(Enum key, String property, long value) { add(key, property, value); }

    default void recordError(Enum key, String property, long value) { add(key, property, value); }

    default void recordTime(Enum key, String property, long nanos) { add(key, property, nanos); }

    default void recordTiming(Enum key, String property, long nanos) { add(key, property, nanos); }

    default void logTime(Enum key, String property, long nanos) { add(key, property, nanos); }

    default void logDuration(Enum key, String property, long nanos) { add(key, property, nanos); }
}
