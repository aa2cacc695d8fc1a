package app.message;

/**
 * Outcome the server puts on a reply envelope; the client sets INTERNAL_ERROR on a push it cannot
 * handle before sending it back.
 */
public enum ResultType {
    SUCCESS,
    INTERNAL_ERROR
}
