/*
 * Wraps an Android LocaleList so it travels as one value, which LocaleHelper applies to a
 * Configuration; of builds it in argument order.
 */
package app.compat.locale;

import android.os.LocaleList;

import java.util.Locale;

/** An ordered set of locales, preferred first. */
public final class LocaleSet {

    public final LocaleList locales;

    public LocaleSet(LocaleList locales) {
        this.locales = locales;
    }

    public static LocaleSet of(Locale... locales) {
        return new LocaleSet(new LocaleList(locales));
    }
}
