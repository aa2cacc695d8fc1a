package app.failure;

import app.message.EventType;
import app.message.ResultType;

/**
 * The error text for a reply the server did not answer with SUCCESS, such as "ORDER:INTERNAL_ERROR".
 */
public final class Failures {

    public final String message;

    public Failures(String message) {
        this.message = message;
    }

    public static Failures describe(EventType event, ResultType result) {
        return new Failures(event + ":" + result);
    }
}
