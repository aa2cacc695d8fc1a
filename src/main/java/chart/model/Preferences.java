package chart.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.order.IndicatorType;
import app.paint.Painter;

/**
 * The chart's painters and its named drawing settings; a key that was never put reads as the
 * caller's default.
 */
public class Preferences {

    public final ArrayList<Painter> basePainters = new ArrayList<>();

    public final Map<IndicatorType, Painter> painterMap = new HashMap<>();

    public final HashMap<String, Object> values = new HashMap<>();

    public final <T> T get(T def, String key) {
        Object value = values.get(key);
        return value != null ? (T) value : def;
    }

    public final Float getFloat(Float def, String key) {
        return get(def, key);
    }

    public final void put(Object value, String key) {
        values.put(key, value);
    }
}
