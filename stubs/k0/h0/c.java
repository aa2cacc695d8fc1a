// Stand-in for androidx.core.os.ConfigurationCompat's API 24 helper (obfuscated k0.h0.c).
package k0.h0;

import android.content.res.Configuration;
import android.os.LocaleList;

public final class c {
    /** getLocales */
    public static LocaleList a(Configuration configuration) {
        return configuration.getLocales();
    }
}
