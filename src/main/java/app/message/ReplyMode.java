package app.message;

/**
 * Whether the server answers a subscription with a snapshot reply (REPLY) or not at all (NOP).
 */
public enum ReplyMode {
    REPLY,
    NOP
}
