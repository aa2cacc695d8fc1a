/*
 * Rounds amounts to a Currency's scale with a chosen RoundingMode and formats them, optionally
 * with the currency name appended. It also picks colours for a value's sign or an order side from
 * NumberFormatter's upColor and downColor. The shared INSTANCE and the no-argument constructor
 * both end up using HALF_UP.
 */
package app.format2;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.model2.Currency;
import app.order.Direction;
import k0.thread.NumberUtils;
import k0.thread.StringUtils;

import static app.ui.util.DecimalFormatCache.getFormat;

public final class RoundedFormatter extends NumberFormatter {

     public RoundedFormatter() {
        this(0);
    }

    // ===================== INSTANCE =====================

    public static final RoundedFormatter INSTANCE =
            new RoundedFormatter(0);

    public final RoundingMode roundingMode;

    /**
     * The int argument is not read; this constructor only selects HALF_UP.
     */
    public RoundedFormatter(int ignored) {
        this(RoundingMode.HALF_UP);
    }

    public RoundedFormatter(RoundingMode roundingMode) {

        this.roundingMode = roundingMode;
    }


    // ===================== WITH UNIT =====================

    public final String formatWithUnit(
             BigDecimal value,
             Currency ref
    ) {
        final String number =
                formatRounded(value, ref);

        // No separator goes between the number and the name; a null currency gives "---" with an
        // empty suffix.
        final String name = ref != null ? ref.getName() : null;
        final String suffix =
                name != null
                        ? name.toString()
                        : "";

        return StringUtils.concat3(number, "", suffix);
    }

    public static int signedColor(BigDecimal value) {
        // Null and zero give neutralColor; a positive value gives upColor and a negative one
        // downColor.
        if (value == null || NumberUtils.isZero(value)) {
            return neutralColor;
        }
        return NumberUtils.isPositive(value) ? upColor : downColor;
    }

    public static int sideColor(Direction side) {
      // Any side other than BUY, null included, gets downColor.
      return   side==Direction.BUY?upColor:downColor;

    }

    public final String formatRounded(
            BigDecimal value,
            Currency ref
    ) {
        if (value == null || ref == null)
            return "---";

        byte scale = ref.getScale();
        // For example, with FLOOR and scale 2, the value 1.239 becomes 1.23 before it is
        // formatted.
        return getFormat(scale)
                .format(value.setScale(scale, roundingMode));
    }
}
