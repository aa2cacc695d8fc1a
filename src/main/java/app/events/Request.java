/*
 * Request type whose nested listener is told, through onChanged, that a request changed.
 */
package app.events;

public interface Request {

    interface Listener {

        void onChanged(Request request);
    }
}
