package app.stats.keys;

/** A kind of event that the metric loggers count. */
public interface StatKey {

    StatLevel getLevel();

    String getName();
}
