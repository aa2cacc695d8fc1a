// Stand-in for androidx.core.os.LocaleListCompat (obfuscated k0.h0.e).
package k0.h0;

import android.os.LocaleList;

import java.util.Locale;

public final class e {
    /** getEmptyLocaleList */
    public static final e b_3 = new e(new h(LocaleList.getEmptyLocaleList()));
    public final h a_4;

    public e(h list) {
        this.a_4 = list;
    }

    /** create */
    public static e a(Locale locale) {
        return new e(new h(new LocaleList(locale)));
    }
}
