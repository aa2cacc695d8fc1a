/*
 * Formats BigDecimal values with the DecimalFormat that DecimalFormatCache gives for a scale, and
 * memoizes each result in a two-level concurrent map keyed first by scale and then by value.
 * formatCached builds a scale's inner map the first time that scale is seen, so threads sharing an
 * instance also share its results.
 */
package app.format2;

import androidx.annotation.Nullable;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;
import java.util.concurrent.ConcurrentMap;

import k0.thread.MapUtils;
import app.ui.util.SpanUtils;

import static app.ui.util.DecimalFormatCache.getFormat;

public final class CachedFormatter extends NumberFormatter {

    private static final int CACHE_SIZE = 128;

    public static final CachedFormatter INSTANCE = new CachedFormatter();

    /* ===================== CACHE ===================== */

    // scale → (value → String)
    public final ConcurrentHashMap<Integer, ConcurrentMap<BigDecimal, String>>
            cache = MapUtils.newConcurrentMap(8);

    private final CharSequence sized = SpanUtils.getSizedSpannable(12, "");

    public CachedFormatter() {
        MapUtils.newCache(CACHE_SIZE);
    }


    /* ===================== PUBLIC API ===================== */

    /**
     * Formats the value with the format for the given scale, caching results per scale.
     */
    public final String formatCached(@Nullable BigDecimal value, int scale) {

        if (value == null)
            return "---";

        ConcurrentMap<BigDecimal, String> map =
                cache.get(scale);
        // On the first call for a scale, a new inner map is built and offered with putIfAbsent.
        if (map == null) {
            map = MapUtils.newCache(CACHE_SIZE);
            ConcurrentMap<BigDecimal, String> prev =
                    cache.putIfAbsent(scale, map);

            // If another thread installed a map for this scale first, that map is adopted so every
            // thread caches into the same one.
            if (prev != null) map = prev;
        }

        // Keys use BigDecimal.equals, which also compares scale, so 1.5 and 1.50 are stored as
        // separate entries.
        String cached = map.get(value);
        if (cached != null)
            return cached;

        String formatted = getFormat(scale)
                .format(value);

        // putIfAbsent keeps the first string stored for a value, and a thread that lost the race
        // returns that one.
        String prev = map.putIfAbsent(value, formatted);
        return prev != null ? prev : formatted;
    }
}
