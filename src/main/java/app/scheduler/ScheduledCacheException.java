package app.scheduler;

/**
 * Thrown when a named task cannot be scheduled or cancelled; other failures come wrapped as its
 * cause.
 */
public class ScheduledCacheException extends RuntimeException {

    public ScheduledCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
