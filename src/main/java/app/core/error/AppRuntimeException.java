/*
 * Unchecked base exception with an optional message and cause, both null by default.
 */
package app.core.error;

public class AppRuntimeException extends RuntimeException {

    public AppRuntimeException () {

        super (null, null);
    }

    public AppRuntimeException (String description, Throwable t) {

        super (description, t);
    }
}
