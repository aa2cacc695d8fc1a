/*
 * Shared static helpers for the formatter subclasses: sign-based colours, percent text using a
 * per-thread DecimalFormat, timestamp text, and display labels for NamedItem values and validation
 * errors. A label comes from the item's text resource id when that id is positive. Otherwise a
 * resource name is built from the item's name and resolved through the session state, and ids that
 * are found are kept in ResourceUtils.cache under a two-part key. Missing input usually gives
 * "---" or the caller's fallback.
 */
package app.format2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import app.cache.TwoKeyCache;
import app.core.MainApplication;
import app.order.ColorScheme;
import app.order.ValidationError;
import app.res.ResourceUtils;
import app.resources.StringIds;
import app.state.NamedItem;
import k0.thread.MapUtils;
import k0.thread.SupplierLocal;
import app.time.DateFormats;
import app.ui.util.SpanUtils;

import static k0.thread.StringUtils.isEmpty;
import static k0.thread.StringUtils.toLowerCaseOrNull;

public class NumberFormatter {

    public static int negativeColor =
            ResourceUtils.getColor(R.color.d1);
    public static final int positiveColor =
            ResourceUtils.getColor(R.color.dn);

    public static final BigDecimal HUNDRED = new BigDecimal("100");


    /**
     * DecimalFormat is not thread-safe, so callers take an instance from decimalFormat.get()
     * rather than share one. The pattern always prints two decimals with grouping, so 1234.5
     * prints as "1,234.50". The separators are forced to ',' and '.' in every locale.
     */
    public static final SupplierLocal decimalFormat =
            new SupplierLocal(() -> {
                DecimalFormat format = new DecimalFormat("#,##0.00");
                format.setGroupingUsed(true);
                java.text.DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
                symbols.setGroupingSeparator(',');
                symbols.setDecimalSeparator('.');
                format.setDecimalFormatSymbols(symbols);
                return format;
            });

    // Neutral color for missing or zero values
    public static final int neutralColor =
            ResourceUtils.getColor(R.color.f6);
    public static int upColor;
    public static int downColor;

    static {
        MapUtils.newCache(512);
        final ColorScheme scheme = ColorScheme.REDUP_GREENDOWN;
        upColor=scheme.getDownColor();
        downColor= scheme.getUpColor();
    }

    /**
     * Zero and null both count as non-negative, so only a negative value gets negativeColor.
     */
    public static int signColor(BigDecimal value) {

        if (value != null && value.signum() < 0) {
            return negativeColor;
        } else {
            return positiveColor;
        }
    }

    /**
     * An id of zero or below means there is no resource, and the fallback is returned unchanged.
     */
    public static String textOrFallback(int resId, String fallback) {
        if (resId <= 0) return fallback;
        return ResourceUtils.getString(resId);
    }

    /**
     * Null-Safe
     *
     * @param value the time
     * @return formatted String or default value(---) if the time is null or 0
     */

    public static final String formatTimestamp(Long value, String pattern) {

        // A zero timestamp is treated the same as a missing one.
        String cap = value == null || value == 0 ? "---" : DateFormats.format(value, pattern);

        return cap;
    }

    public static SpannableStringBuilder percentSpan(BigDecimal value) {

        final String text = formatPercent(value);
        int valueLength = text.length();

        // Percentage value
        SpannableStringBuilder percentValue = new SpannableStringBuilder(text);
        percentValue.append(SpanUtils.getSizedSpannable(0, "%"));
        // The colour span runs one character past the number to cover the appended "%": "12.50"
        // has length 5, so the span is 0..6.
        percentValue.setSpan(SpanUtils.getForegroundSpan(signColor(value)), 0, valueLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return percentValue;
    }

    /**
     * Takes a fraction and prints it as a percentage: 0.12345 times 100 is 12.345, which rounds
     * half-up to 12.35 and prints "12.35"; 12.3456 prints "1,234.56".
     */
    public static String formatPercent(BigDecimal value) {

        if (value == null) {
            return "---";
        }

        DecimalFormat format = (DecimalFormat) decimalFormat.get();
        return format.format(
                value.multiply(HUNDRED)
                        .setScale(2, RoundingMode.HALF_UP));
    }

    public static String enumLabel(NamedItem value, String fallback) {


        if (value == null) return fallback;

        // A positive text id is used directly; otherwise createLabel looks the label up by the
        // item's name.
        int label = value.getText();
        return label > 0
                ? textOrFallback(label, fallback)
                : createLabel(value, fallback);
    }

    private static String createLabel(final NamedItem enumValue, final String fallback) {
        final int enunTypeRes = enumValue.getText();
        final String enumName = (enumValue instanceof Enum) ? ((Enum<?>) enumValue).name() : "";

        if (enunTypeRes > 0) {
            return ResourceUtils.getString(enunTypeRes);
        }

        // The lowercased name is the resource key; with no name, the enum constant name is
        // returned, or "" for an item that is not an enum.
        final String enumKey = toLowerCaseOrNull(enumValue.getName());

        if (isEmpty(enumKey)) return enumName;

        // Name lookups are cached with "StringIds_" plus the key as the first key and the key
        // itself as the second.
        final String cacheKey = StringIds.class.getSimpleName() + "_" + enumKey;
        TwoKeyCache<String, Object, Integer> cache = ResourceUtils.cache;

        Integer cachedId = cache.get(cacheKey, enumKey);
        if (cachedId != null) {
            return ResourceUtils.getString(cachedId);
        }

        if (!isEmpty(enumKey)) {
            // The session state maps a resource name to an id; only positive ids are cached, so a
            // miss is looked up again on every call.
            final int resId = MainApplication.instance.getSessionState().getNameIndex(enumKey);
            if (resId > 0) {
                cache.put(cacheKey, enumKey, resId);
                return MainApplication.instance.getSessionState().getString(resId);
            }
        }

        return enumName;
    }

    public static String enumValidationLabel(ValidationError value, String... suffix) {

        if (value == null) return "---";

        int idRes = -1;
        // Without suffixes the lookup is skipped and the error's own text id is used.
        if (suffix.length > 0) {
            // Resource ids are cached by (prefix + suffix, value)
            TwoKeyCache<String, Object, Integer> cache = ResourceUtils.cache;
            if (!isEmpty("enums_validation")) {
                final String resPrefix = "enums_validation";
                final StringBuilder sbKey = new StringBuilder(32);
                final StringBuilder sbSuffix = new StringBuilder(32);
                for (final String s : suffix)
                    sbSuffix.append('_').append(s);
                // The cache key holds only the prefix and the suffixes, for example
                // "StringIds_enums_validation_a_b" for suffixes "a" and "b"; the error itself is
                // the second key.
                sbKey.append(StringIds.class.getSimpleName()).append('_').append(resPrefix).append(sbSuffix.toString());
                final String cacheKey = sbKey.toString();
                Integer cachedId = cache.get(cacheKey, value);
                if (cachedId != null) {
                    idRes = cachedId;
                } else {
                    // The resource name carries the prefix, the lowercased error text and the
                    // suffixes, each suffix after an underscore; for example, suffix "a" and an
                    // error printing "X" give a name ending in "enums_validation_x_a".
                    String key = new StringBuilder(32 + sbSuffix.length())
                            .append(!isEmpty("") ? "_" : "")
                            .append(resPrefix).append('_').append(value.toString().toLowerCase())
                            .append(sbSuffix).toString();
                    idRes = MainApplication.instance.getSessionState().getNameIndex(key);
                    if (idRes > 0) {
                        cache.put(cacheKey, value, idRes);
                    }
                }

            }
        }
        // When no suffixed resource was found, the error's own text id is used.
        return idRes > 0 ? ResourceUtils.getString(idRes) : ResourceUtils.getString(value.getText());
    }

}
