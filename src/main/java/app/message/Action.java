package app.message;

/**
 * What an outgoing envelope asks of the realtime server.
 */
public enum Action {
    SUBSCRIBE,
    UNSUBSCRIBE,
    PING
}
