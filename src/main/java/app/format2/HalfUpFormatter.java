/*
 * Formats amounts rounded half-up, either to a given scale or to a Currency's scale, and builds
 * coloured spannable text with the currency name appended. formatWithSuffix ties the parts
 * together: unitSuffix picks the name, formatByPrecision the digits and NumberFormatter's
 * signColor the span colour. A null value or reference gives "---".
 */
package app.format2;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.model2.Currency;
import app.ui.util.DecimalFormatCache;
import app.ui.util.SpanUtils;

import static k0.thread.StringUtils.isEmpty;
import static app.ui.util.DecimalFormatCache.getFormat;

public final class HalfUpFormatter extends NumberFormatter {

    /* ===================== PUBLIC API ===================== */

    public static final HalfUpFormatter INSTANCE =
            new HalfUpFormatter();

    public final boolean appendSuffix;
    public final RoundingMode roundingMode;


    /**
     * This is the only constructor, so every instance appends the suffix to the coloured range and
     * rounds HALF_UP.
     */
    public HalfUpFormatter() {
        this.appendSuffix = true;
        this.roundingMode = RoundingMode.HALF_UP;
    }

    /* ===================== GENERIC ===================== */

    public static String formatInt(int value) {
        return getFormat(0).format(value);
    }

    public final String formatScaled(
            @Nullable BigDecimal value,
            int scale
    ) {
        if (value == null)
            return "---";

        // Rounding happens before formatting: 2.345 at scale 2 becomes 2.35 and is printed with
        // the scale-2 format.
        return getFormat(scale)
                .format(value.setScale(scale, roundingMode));
    }

    public final String formatByPrecision(
            @Nullable BigDecimal value,
            @Nullable Currency ref
    ) {
        if (value == null || ref == null)
            return "---";

        // The digits follow the currency's own scale, so with scale 0 the value 7.5 prints as 8.
        byte scale = ref.getScale();
        return DecimalFormatCache.getFormat(scale)
                .format(value.setScale(scale, roundingMode));
    }

    /* ===================== WITH UNIT ===================== */

    public final String unitSuffix(
            @Nullable Currency currency,
            String fallback
    ) {
        if (currency != null) {
            String name = currency.getName();
            if (name != null)
                return name.toString();
        }
        return fallback;
    }

    public final SpannableStringBuilder formatWithSuffix(
            @Nullable BigDecimal value,
            @Nullable Currency ref
    ) {
        // With no currency there is neither a suffix nor a colour span, only a plain "---".
        if (ref == null)
            return new SpannableStringBuilder("---");

        final String suffix = unitSuffix(ref, "---");
        // A null value still gets this far and yields "---" followed by the name; signColor treats
        // null as non-negative.
        final String number = formatByPrecision(value, ref);

        final SpannableStringBuilder sb =
                new SpannableStringBuilder(number);

        final int color = signColor(value);

        CharSequence suffixSpan = isEmpty(suffix)
                ? null
                : SpanUtils.getSizedSpannable(0, suffix + "");

        if (suffixSpan != null) {
            sb.append(suffixSpan);
        }

        int numberEnd = number.length();
        // The colour span covers both the digits and the suffix: a 5-character number with a
        // 3-character suffix is coloured over 0..8.
        int end = (appendSuffix && suffixSpan != null)
                ? numberEnd + suffixSpan.length()
                : numberEnd;

        sb.setSpan(
                SpanUtils.getForegroundSpan(color),
                0,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return sb;
    }


}
