/*
 * formatValue feeds value.b() into format, which defaults to String.valueOf.
 */
package app.format;

import k0.ca.k;

public abstract class Formatter {

    public String formatValue(k value) {
        return format(value.b());
    }

    public String format(float value) {
        return String.valueOf(value);
    }
}
