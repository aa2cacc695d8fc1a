// Stand-in for the chart library's ValueFormatter (MPAndroidChart, obfuscated k0.da.e): turns axis values and entries into labels.
package k0.da;

import java.text.DecimalFormat;

import k0.ca.k;

public class e {

    private final DecimalFormat format;

    public e() {
        this(1);
    }

    /** A default formatter showing the given number of decimals. */
    public e(int decimals) {
        StringBuilder pattern = new StringBuilder("###,###,###,##0");
        for (int i = 0; i < decimals; i++)
            pattern.append(i == 0 ? ".0" : "0");
        format = new DecimalFormat(pattern.toString());
    }

    /** getFormattedValue */
    public String a(float value) {
        return format.format(value);
    }

    /** getPointLabel: the label drawn at an entry. */
    public String b(k entry) {
        return a(entry.b());
    }
}
