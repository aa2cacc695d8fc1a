package app.result;

/**
 * The server's answer to a session ping; AuthResult has a constant of each name.
 */
public enum SessionResult {
    SUCCESS,
    INTERNAL_ERROR
}
