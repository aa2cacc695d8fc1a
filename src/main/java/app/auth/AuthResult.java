package app.auth;

/**
 * Outcome of resuming a stored session, taken by name from the session ping's result.
 */
public enum AuthResult {
    SUCCESS,
    INTERNAL_ERROR
}
