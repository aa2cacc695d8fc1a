/*
 * Lazily formats a value change at a fixed scale for PositionAdapter's value view. The text is
 * cached per scale and per value in the owner's TrendFormatter cache.
 */
package app.trade.rows;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

import k0.thread.MapUtils;
import app.types.Provider;
import app.ui.util.DecimalFormatCache;

public final class ValueTextProvider implements Provider {

    public final PositionAdapter owner;
    public final BigDecimal value;
    public final int scale;

    public ValueTextProvider(PositionAdapter adapter, BigDecimal value, int scale) {
        this.owner = adapter;

        this.value = value;
        this.scale = scale;
    }

    @Override
    public final Object get() {

        final ConcurrentHashMap valueCache = owner.palette.cache;
        final BigDecimal value = this.value;

        // A missing change shows "---" and is never cached.
        if (value == null) {
            return "---";
        }

        final int scale = this.scale;
        // one cache of formatted values per scale
        ConcurrentMap cache = (ConcurrentMap) valueCache.get(scale);
        // putIfAbsent keeps a single map per scale if two threads create one at once, and the
        // thread that loses uses the map already stored.
        if (cache == null) {
            Object created = MapUtils.newCache(512);
            Object existing = valueCache.putIfAbsent(scale, created);
            cache = (ConcurrentMap) (existing != null ? existing : created);
        }
        String formatted = (String) cache.get(value);
        if (formatted != null) {
            return formatted;
        }

        // The value is rounded half-up to the scale before formatting, so 1.235 at scale 2 becomes
        // 1.24. If another thread inserts the same value first, its text is returned.
        Object created = DecimalFormatCache.getFormat(scale).format(value.setScale(scale, RoundingMode.HALF_UP));
        Object existing = cache.putIfAbsent(value, created);

        return (String) (existing != null ? existing : created);
    }
}
