// Stand-in for androidx.lifecycle.Lifecycle (obfuscated d), for its events.
package androidx.lifecycle;

public abstract class d {
    /** Lifecycle.Event */
    public enum a {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }
}
