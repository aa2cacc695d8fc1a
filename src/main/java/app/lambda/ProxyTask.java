package app.lambda;

import websocket.transport.WebSocketTransport;

/**
 * Runs one call on its target; kind 5 connects a transport.
 */
public final class ProxyTask implements Runnable {

    public final Object target;

    public final int kind;

    public ProxyTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((WebSocketTransport) target).connect();
    }
}
