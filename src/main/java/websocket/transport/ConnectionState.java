package websocket.transport;

/**
 * Where the realtime socket stands.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
