package app.core.error;

/**
 * Only the default constructor exists, so message and cause stay null.
 */
public class SilentException extends AppRuntimeException {

    /**
     * Skips capturing the stack trace
     */
    @Override
    public final Throwable fillInStackTrace () {

        return this;
    }
}
