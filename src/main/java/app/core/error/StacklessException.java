package app.core.error;

/**
 * Only the default constructor exists, so message and cause stay null.
 */
public class StacklessException extends AppRuntimeException {

    /**
     * Skips capturing the stack trace
     */
    @Override
    public final Throwable fillInStackTrace () {

        return this;
    }
}
