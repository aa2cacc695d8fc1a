/*
 * Builds and caches English-locale DecimalFormat instances with grouping separators, one per
 * requested count of fraction digits, so callers reuse a format instead of applying a pattern each
 * time.
 */
package app.ui.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import app.collect.IntHashMap;
import k0.thread.SupplierLocal;

public final class DecimalFormatCache {

    public static final SupplierLocal<IntHashMap<DecimalFormat>> formatCache = new SupplierLocal<>(IntHashMap::new);

    // Formats are cached per thread, keyed by the number of fraction digits
    public static DecimalFormat getFormat(int fractionalDigits) {
        IntHashMap<DecimalFormat> cache = formatCache.get();
        DecimalFormat decimalFormat = cache.get(fractionalDigits);
        if (decimalFormat != null) {
            return decimalFormat;
        }
        // Zero and negative counts all get the integer pattern, each under its own key;
        // Locale.ENGLISH keeps comma grouping and a dot separator whatever the device locale.
        if (fractionalDigits <= 0) {
            decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
            decimalFormat.applyPattern("#,###"); // add thousand separator
            formatCache.get().put(fractionalDigits, decimalFormat);
            return decimalFormat;
        }
        // For 2 digits the loop yields "#,##0.00", so 1234.5 formats as "1,234.50".
        StringBuilder pattern = new StringBuilder("#,##0.");
        for (int i = 0; i < fractionalDigits; i++) {
            pattern.append("0");
        }
        decimalFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
        decimalFormat.applyPattern(pattern.toString()); // add thousand separator
        formatCache.get().put(fractionalDigits, decimalFormat);
        return decimalFormat;
    }

}
