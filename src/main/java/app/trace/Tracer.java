package app.trace;

import android.util.Log;

/**
 * Reports a failure of a background loop under the tracer's name.
 */
public final class Tracer {

    public final String name;

    public Tracer(String name) {
        this.name = name;
    }

    public void report(Object code, String message) {
        Log.w(name, code + ": " + message);
    }
}
