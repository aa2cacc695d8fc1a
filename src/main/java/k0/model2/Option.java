/*
 * Holds three fixed flags: inverted, enabled and locked. The constructor taking time and inverted
 * keeps only inverted, setting enabled true and locked false.
 */
package k0.model2;

public class Option<T> {

    public final boolean inverted;

    public final boolean enabled;

    public final boolean locked;

    public T getValue() {
        throw null;
    }

    public Option(int time, boolean inverted) {
        this(inverted, true, false);
    }

    public Option(boolean inverted, boolean enabled, boolean locked) {
        this.inverted = inverted;
        this.enabled = enabled;
        this.locked = locked;
    }
}
