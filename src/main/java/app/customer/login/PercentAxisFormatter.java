/*
 * Axis label formatter with two modes. Mode 0 renders the value as a percentage exactly as
 * PercentValueFormatter does; any other mode prints whole values through HalfUpFormatter.formatInt
 * and leaves fractional ones blank.
 */
package app.customer.login;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.ui.util.DecimalFormatCache;

public final class PercentAxisFormatter extends k0.da.e {
    public final int mode;

    public PercentAxisFormatter(int i) {
        this.mode = i;
    }

    @Override
    public final String a(float f) {
        switch (mode) {
            case 0:
                int i;

                // Zero and values above 10 in magnitude are rounded to 2 places, all others to 5.
                // So 12.5 keeps 2 places and 0.0123 keeps 5.
                if (f == 0.0f || ((double) Math.abs((double) f)) > 10.0d) {
                    i = 2;
                } else {
                    i = 5;
                }

                BigDecimal scale = BigDecimal.valueOf(f).setScale(i, RoundingMode.HALF_UP)
                        .multiply(NumberFormatter.HUNDRED);

                BigDecimal stripTrailingZeros;
                if (scale.signum() == 0) {
                    stripTrailingZeros = new BigDecimal(BigInteger.ZERO, 0);
                } else {
                    stripTrailingZeros = scale.stripTrailingZeros();
                }

                return DecimalFormatCache.getFormat(Math.max(stripTrailingZeros.scale(), 2)).format(stripTrailingZeros) + "%";
            default:
                String str;

                int i2 = (int) f;
                // For example, 4.0 is printed, while 4.5 gives an empty label.
                if (f == ((float) i2)) {
                    str = HalfUpFormatter.formatInt(i2);
                } else {
                    str = "";
                }

                return str;
        }
    }
}
