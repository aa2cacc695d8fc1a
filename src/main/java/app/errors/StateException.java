package app.errors;

/** An object was used in a state, or with a value, that it cannot handle. */
public class StateException extends RuntimeException {

    public StateException() {
    }

    public StateException(String message, Throwable cause) {
        super(message, cause);
    }
}
