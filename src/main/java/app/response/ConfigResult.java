package app.response;

/**
 * Result field of the portal settings reply.
 */
public enum ConfigResult {
    SUCCESS,
    INTERNAL_ERROR
}
