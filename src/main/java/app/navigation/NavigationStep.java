package app.navigation;

import websocket.transport.SocketTransport;

/**
 * One step of bringing the realtime socket up: with mask set an open socket is dropped first,
 * then the transport connects.
 */
public final class NavigationStep implements Runnable {

    public final Object target;

    public final boolean mask;

    public NavigationStep(SocketTransport transport, boolean mask) {
        this.target = transport;
        this.mask = mask;
    }

    @Override
    public final void run() {
        SocketTransport transport = (SocketTransport) target;
        if (mask) {
            transport.disconnect();
        }
        transport.connect();
    }
}
