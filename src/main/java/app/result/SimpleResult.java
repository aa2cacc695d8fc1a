package app.result;

/**
 * Result field of the server's logout reply.
 */
public enum SimpleResult {
    SUCCESS,
    INTERNAL_ERROR
}
