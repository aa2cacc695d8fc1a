package app.status;

/** The kinds of event that the metric loggers count. */
public enum ErrorCode {
    INTERNAL_ERROR, FAILURE, MISS, SLOW, GET, SIZE, SCHEDULE, RESUME, REJECT, PING, NOT_FOUND, LOGIN,
    INVOKE, INVALID, EXIT, EXECUTE, DUPLICATE, DELAY, CRASH, CLEAR, ABORT
}
