/*
 * Plain subclass forwarding an optional message and cause to the base exception.
 */
package app.core.error;

public class WrappedException extends AppRuntimeException {

    public WrappedException () {
        super ();
    }

    public WrappedException (String description, Throwable t) {

        super (description, t);
    }
}
