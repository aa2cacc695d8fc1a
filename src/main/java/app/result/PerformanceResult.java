package app.result;

import trading.event.PerformanceResponse;

/**
 * Holds the parsed reply of a socket subscription until it is applied to its group.
 */
public final class PerformanceResult {

    public final int kind;

    public PerformanceResponse data;

    public PerformanceResult(int kind) {
        this.kind = kind;
    }
}
