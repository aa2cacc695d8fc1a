/*
 * Holds a chart's painters in two groups, an ordered base list and one painter per indicator type,
 * beside a string-keyed settings map. The map is read through a getter that falls back to a
 * caller-given default. createDefault fills both painter groups; get and put work only on values.
 */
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

    /**
     * The cast is unchecked, so a value of another type fails only where the caller uses it as T.
     * A key put with null also reads as def.
     */
    public final <T> T get(T def, String key) {
        Object value = values.get(key);
        return value != null ? (T) value : def;
    }

    /**
     * A non-Float value under the key makes the cast here throw ClassCastException.
     */
    public final Float getFloat(Float def, String key) {
        return get(def, key);
    }

    public final void put(Object value, String key) {
        values.put(key, value);
    }

    /** The painters of a chart, one per indicator type that can be drawn, default colours. */
    public static Preferences createDefault() {
        Preferences preferences = new Preferences();
        // The list keeps this insertion order for whoever iterates it.
        preferences.basePainters.add(new app.chart.cursor.CoordinateFramePainter());
        preferences.basePainters.add(new app.chart.cursor.SeriesPainter());
        preferences.basePainters.add(new app.chart.cursor.VolumePainter());
        preferences.basePainters.add(new app.painter.DrawingPainter());
        preferences.basePainters.add(new app.chart.cursor.TradePainter());
        preferences.basePainters.add(new app.chart.cursor.CursorPainter());
        // EMA and MACD get their own renderers first, so containsKey is true for them below and
        // they are not replaced.
        preferences.painterMap.put(IndicatorType.EMA, new app.chart.indicator.LineIndicatorRenderer());
        preferences.painterMap.put(IndicatorType.MACD, new app.chart.indicator.MacdRenderer());
        // Every remaining type gets a generic renderer, so after the loop each IndicatorType value
        // has exactly one painter.
        for (IndicatorType type : IndicatorType.values()) {
            if (!preferences.painterMap.containsKey(type)) {
                preferences.painterMap.put(type, new app.chart.indicator.IndicatorLinesRenderer(type));
            }
        }
        return preferences;
    }
}
