/*
 * Wraps any object, including null; TRUE and FALSE are shared instances, and stringValue returns
 * "null" for a null value.
 */
package app.trader.order;

/** A value of the script runtime. */
public class ScriptValue {
    public static final ScriptValue TRUE = new ScriptValue(Boolean.TRUE);
    public static final ScriptValue FALSE = new ScriptValue(Boolean.FALSE);

    public final Object value;

    public ScriptValue(Object value) {
        this.value = value;
    }

    public String stringValue() {
        return String.valueOf(value);
    }
}
