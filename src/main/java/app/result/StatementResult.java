package app.result;

import trading.event.StatementResponse;

/**
 * Holds the parsed reply of a socket subscription until it is applied to its group.
 */
public final class StatementResult {

    public final int kind;

    public StatementResponse data;

    public StatementResult(int kind) {
        this.kind = kind;
    }
}
