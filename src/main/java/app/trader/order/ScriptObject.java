package app.trader.order;

import java.util.HashMap;
import java.util.Map;

/** A script object: named properties, some of them functions. */
public class ScriptObject {
    public final Map<String, ScriptValue> properties = new HashMap<>();

    public boolean hasProperty(String name) {
        return properties.containsKey(name);
    }

    public ScriptValue getProperty(String name) {
        return properties.get(name);
    }
}
