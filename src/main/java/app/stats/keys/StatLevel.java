package app.stats.keys;

/** How a counted kind is reported: INFO kinds are counted only, WARN kinds are also sent. */
public enum StatLevel {
    INFO, WARN
}
