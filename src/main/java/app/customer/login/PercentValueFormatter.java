/*
 * Formats a value as a percentage string. The value is rounded half-up, scaled by
 * NumberFormatter.HUNDRED, stripped of trailing zeros and printed with at least two fraction
 * digits, then "%" is appended.
 */
package app.customer.login;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

import app.format2.NumberFormatter;
import app.ui.util.DecimalFormatCache;

public final class PercentValueFormatter extends k0.da.e {

    @Override
    public final String a(float value) {
        int newScale;

        if (value == 0.0f || ((double) Math.abs((double) value)) > 10.0d) {
            newScale = 2;
        } else {
            newScale = 5;
        }

        BigDecimal scale = BigDecimal.valueOf(value).setScale(newScale, RoundingMode.HALF_UP)
                .multiply(NumberFormatter.HUNDRED);

        BigDecimal stripTrailingZeros;
        // A zero result is rebuilt as a zero of scale 0, so the format below gets exactly 2
        // digits.
        if (scale.signum() == 0) {
            stripTrailingZeros = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            stripTrailingZeros = scale.stripTrailingZeros();
        }

        // The digit count passed is the stripped scale, but never below 2: a scale of 3 stays 3,
        // and a scale of 0 becomes 2.
        return DecimalFormatCache.getFormat(Math.max(stripTrailingZeros.scale(), 2)).format(stripTrailingZeros) + "%";
    }

}
