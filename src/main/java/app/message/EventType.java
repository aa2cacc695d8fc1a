package app.message;

/**
 * The stream an envelope belongs to; replies and pushes are routed by it.
 */
public enum EventType {
    QUOTE,
    DEPTH,
    TICK,
    CHART,
    RATE,
    EVALUATION,
    MARKET,
    ORDER,
    EXECUTION,
    POSITION,
    STATEMENT,
    PERFORMANCE,
    QUOTE_LEVEL
}
