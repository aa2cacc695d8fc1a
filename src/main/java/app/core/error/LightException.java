/*
 * Unchecked exception without a stack trace; its no-argument constructor implicitly runs the base
 * one, leaving message and cause null.
 */
package app.core.error;

public class LightException extends AppRuntimeException {

    public LightException () {

    }

    public LightException (String description, Throwable t) {

        super (description, t);
    }

    @Override
    public final Throwable fillInStackTrace() {

        return this;
    }


}
