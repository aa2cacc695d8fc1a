package app.result;

/**
 * Result field of the server's device registration replies.
 */
public enum StatusResult {
    SUCCESS,
    INTERNAL_ERROR
}
