/*
 * Formats positive values per scale with half-up rounding and a per-scale result cache, and
 * chooses colours and drawable icons for the direction of change between a current and a previous
 * value. Each trend method compares current with previous using compareTo, and a null on either
 * side counts as no change. The ColorScheme argument decides whether a rise is shown with the up
 * or the down colour and icon. Icon ids and colours are instance fields, read from resources when
 * an instance is built.
 */
package app.format2;

import android.text.style.RelativeSizeSpan;

import androidx.annotation.Nullable;

import com.aysonsoftware.trader.ats.R;

import java.util.concurrent.ConcurrentHashMap;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.ConcurrentMap;

import app.order.ColorScheme;
import app.order2.Position;
import app.res.ResourceUtils;
import k0.thread.MapUtils;

import static app.ui.util.DecimalFormatCache.getFormat;

public final class TrendFormatter extends NumberFormatter {

    /* ===================== PUBLIC API ===================== */

    /* ===================== CACHE ===================== */

    private static final int CACHE_SIZE = 512;
    // ===================== WITH SCALE =====================

    public static final TrendFormatter INSTANCE =
            new TrendFormatter();


    /* ===================== CACHE ===================== */

    // scale → (value → String)
    public final ConcurrentHashMap<Integer, ConcurrentMap<BigDecimal, String>>
            cache = MapUtils.newConcurrentMap(8);

    public final int neutralIcon = R.drawable.al;


    public final String formatCached(@Nullable BigDecimal value, int scale) {

        // Unlike CachedFormatter, zero and negative values are shown as "---".
        if (value == null || value.signum() <= 0)
            return "---";

        ConcurrentMap<BigDecimal, String> map =
                cache.get(scale);
        if (map == null) {
            map = MapUtils.newCache(CACHE_SIZE);
            ConcurrentMap<BigDecimal, String> prev =
                    cache.putIfAbsent(scale, map);

            // A thread that lost the race to create this scale's map adopts the winner's map.
            if (prev != null) map = prev;
        }

        String cached = map.get(value);
        if (cached != null)
            return cached;

        // The cache key is the unrounded value, so 2.345 and 2.3450 are separate entries that both
        // print as 2.35 at scale 2.
        String formatted = getFormat(scale)
                .format(value.setScale(scale, RoundingMode.HALF_UP));

        String prev = map.putIfAbsent(value, formatted);
        return prev != null ? prev : formatted;
    }

    /**
     * @param value
     * @param ref
     * @return the formatted number, or "---" if value or ref is null
     */
    public final String formatByScale(
            @Nullable BigDecimal value,
            @Nullable Position ref
    ) {
        if (value == null || ref == null)
            return "---";

        // The scale comes from the position, so positions with the same scale share one cache map.
        return formatCached(value, ref.scale);
    }

    public final int[] downIcons = new int[]{
            R.drawable.co,
            R.drawable.cp,
            R.drawable.cq,
    };

    public final int[] upIcons = new int[]{
            R.drawable.cl,
            R.drawable.cm,
            R.drawable.cn,
    };

    public final int upIcon = R.drawable.ay;
    public final int strongUpIcon = R.drawable.aw;
    public final int downIcon = R.drawable.ax;
    public final int strongDownIcon = R.drawable.av;
    protected final RelativeSizeSpan minimalIconSpan;

    public final int trendStrongIcon(
            ColorScheme scheme,
            BigDecimal current,
            BigDecimal previous
    ) {
        // These are indexes into upIcons and downIcons: 0 under REDUP_GREENDOWN and 1 for any
        // other scheme.
        int iconUp;
        int iconDown;
        // 🔴 DYNAMIC COLOR MAPPING
        if (scheme == ColorScheme.REDUP_GREENDOWN) {
            iconUp = 0;
            iconDown = 0;
        } else {
            iconUp = 1;
            iconDown = 1;
        }

        int trendSign = 0;

        if (previous != null && current != null) {
            trendSign = current.compareTo(previous);
        }

        // A rise returns an upIcons entry and a fall a downIcons entry; no change, or a null
        // input, returns 0 rather than an icon id.
        if (trendSign > 0) {
            // 📈 ЗРОСТАННЯ
            return upIcons[iconUp];

        } else if (trendSign < 0) {
            // 📉 ЗМЕНШЕННЯ
            return downIcons[iconDown];

        } else {
            // ⏸ СТАБІЛЬНО
            return 0;
        }
    }

    /**
     * @param scheme   ColorScheme, котрий визначає відповідність кольорів.
     * @param current  Поточне значення.
     * @param previous Попереднє значення.
     * @return Колір, обраний за напрямком зміни значення.
     */
    public final int trendColor(
            ColorScheme scheme,
            BigDecimal current,
            BigDecimal previous) {

        // Коли зміна НЕГАТИВНА (значення зменшується)

        int downColor = scheme == ColorScheme.REDUP_GREENDOWN ? upColor2 : downColor2;


        // Коли зміна ПОЗИТИВНА (значення зростає)
        int upColor = scheme == ColorScheme.REDUP_GREENDOWN ? downColor2 : upColor2;

        // Under REDUP_GREENDOWN a rise gets downColor2 and a fall upColor2, while other schemes
        // use upColor2 for rises. These locals shadow NumberFormatter's static upColor and
        // downColor.
        int trendSign = 0;

        if (previous != null && current != null) {
            trendSign = current.compareTo(previous);
        }

        // Equal values, or a null input, give flatColor.
        if (trendSign > 0) {
            // 📈 ЗРОСТАННЯ
            return upColor;

        } else if (trendSign < 0) {
            // 📉 ЗМЕНШЕННЯ
            return downColor;

        } else {
            // ⏸ СТАБІЛЬНО
            return flatColor;
        }
    }

    public final int trendIcon(
            ColorScheme scheme,
            BigDecimal current,
            BigDecimal previous
    ) {
        // Both branches below replace these first values; under REDUP_GREENDOWN a rise shows
        // downIcon and a fall upIcon.
        int iconUp = downIcon;
        int iconDown = upIcon;
        // 🔴 DYNAMIC COLOR MAPPING
        if (scheme == ColorScheme.REDUP_GREENDOWN) {
            iconUp = downIcon;
            iconDown = upIcon;
        } else {
            iconUp = upIcon;
            iconDown = downIcon;
        }

        int trendSign = 0;

        if (previous != null && current != null) {
            trendSign = current.compareTo(previous);
        }

        // No change returns neutralIcon, whereas trendStrongIcon returns 0 in that case.
        if (trendSign > 0) {
            // 📈 ЗРОСТАННЯ
            return iconUp;

        } else if (trendSign < 0) {
            // 📉 ЗМЕНШЕННЯ
            return iconDown;

        } else {
            // ⏸ СТАБІЛЬНО
            return neutralIcon;
        }
    }

    protected final ConcurrentHashMap minimalIconSizeAndColorCache = MapUtils.newConcurrentMap(8);


    public final int upColor2 = ResourceUtils.getColor(R.color.dr);
    public final int flatColor = ResourceUtils.getColor(R.color.dp);
    public final int downColor2 = ResourceUtils.getColor(R.color.dq);

    /**
     * The default icon scale is 1.0, so the span leaves the text size unchanged.
     */
    public TrendFormatter() {
        this(1.0F);
    }

    /**
     * The int argument is not read; this constructor selects an icon scale of 2.0.
     */
    public TrendFormatter(int ignored) {
        this(2.0F);
    }

    /**
     * RelativeSizeSpan multiplies the text size of the text it covers by iconSize.
     */
    public TrendFormatter(float iconSize) {
        minimalIconSpan = new RelativeSizeSpan(iconSize);
    }

}
