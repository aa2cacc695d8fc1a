/*
 * Subclass that only forwards an optional message and cause to the base exception.
 */
package app.core.error;

public class ChainedException extends AppRuntimeException {

    public ChainedException () {

        super ();
    }

    public ChainedException (String description, Throwable t) {

        super (description, t);
    }
}
