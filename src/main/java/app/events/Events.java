package app.events;

import app.messages.Message;

/** The message side of screens and their fragments. */
public final class Events {

    private Events() {
    }

    /** Hears the app's events, and receives the messages posted to it (by default dropped). */
    public interface Listener extends Request.Listener {
        default void onMessage(Message message) {
        }
    }
}
