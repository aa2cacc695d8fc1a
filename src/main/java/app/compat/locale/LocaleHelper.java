package app.compat.locale;

import android.content.res.Configuration;

/** Locale list access on a {@link Configuration} (API 24+). */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static void setLocales(Configuration config, LocaleSet locales) {
        config.setLocales(locales.locales);
    }
}
