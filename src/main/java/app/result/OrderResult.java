package app.result;

import trading.event.DepthResponse;

/**
 * Holds the parsed reply of a socket subscription until it is applied to its group.
 */
public final class OrderResult {

    public final int kind;

    public DepthResponse data;

    public OrderResult(int kind) {
        this.kind = kind;
    }
}
