package app.format;

import java.text.DecimalFormat;

/** formats values with a decimal format */
public final class ValueFormatter extends Formatter {

    public int precision;
    public DecimalFormat format;

    /**
     * The format field must be set before the first call; it is dereferenced directly.
     */
    @Override
    public final String format(float value) {
        return this.format.format(value);
    }
}
