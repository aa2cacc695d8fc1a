/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package app.status;

public final class ServiceException extends Exception {

    public ServiceException() {

    }

}
