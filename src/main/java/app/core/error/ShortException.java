package app.core.error;

/**
 * Final and only default-constructed, so its message is always null.
 */
public final class ShortException extends AppRuntimeException {

    /**
     * Skips capturing the stack trace
     */
    @Override
    public final Throwable fillInStackTrace () {

        return this;
    }
}
