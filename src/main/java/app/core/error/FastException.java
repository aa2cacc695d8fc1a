/*
 * Final unchecked exception that keeps a message and cause but records no stack trace, because
 * fillInStackTrace returns the exception itself.
 */
package app.core.error;

public final class FastException extends AppRuntimeException {

    public FastException () {
        super ();
    }

    public FastException (String description, Throwable t) {

        super (description, t);
    }

    /**
     * Skips capturing the stack trace
     */
    @Override
    public final Throwable fillInStackTrace () {

        return this;
    }
}
