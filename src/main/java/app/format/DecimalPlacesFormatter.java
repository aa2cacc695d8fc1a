/*
 * Formats floats with digit grouping and a fixed number of decimals. setDecimalPlaces rebuilds the
 * shared DecimalFormat pattern, so later format calls use the new precision.
 */
package app.format;

import java.text.DecimalFormat;

/** rounds decimal value according to given number of decimal places */
public final class DecimalPlacesFormatter extends Formatter {

    public DecimalFormat format;

    public DecimalPlacesFormatter(int precision) {
        setDecimalPlaces(precision);
    }

    @Override
    public final String format(float value) {
        return this.format.format(value);
    }

    public final void setDecimalPlaces(int decimalPlaces) {
        StringBuffer buf = new StringBuffer();
        // Example: 2 builds "###,###,###,##0.00", which renders 1234.5 as 1,234.50 in an English
        // locale. A value of 0 or less adds no point and gives whole numbers.
        for (int i = 0; i < decimalPlaces; i++) {
            if (i == 0) {
                buf.append(".");
            }
            buf.append("0");
        }
        format = new DecimalFormat("###,###,###,##0" + buf.toString());
    }
}
