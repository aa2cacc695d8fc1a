package app.metrics;

import java.util.Map;

import app.types.NumberPair;

/** Counted events of one kind: count and value sum, in total and per property. */
public interface EventStats {

    Map<String, NumberPair<Long>> getKeyedCounts();

    boolean isEmpty();

    EventStats reset();
}
