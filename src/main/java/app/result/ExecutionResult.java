package app.result;

import trading.event.ExecutionResponse;

/**
 * Holds the parsed reply of a socket subscription until it is applied to its group.
 */
public final class ExecutionResult {

    public final int kind;

    public ExecutionResponse data;

    public ExecutionResult(int kind) {
        this.kind = kind;
    }
}
