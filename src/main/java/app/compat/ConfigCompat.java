package app.compat;

import android.content.res.Configuration;

/** Configuration fields added in later API levels. */
public final class ConfigCompat {

    private ConfigCompat() {
    }

    /** Drops the system's font weight adjustment (API 31+), as the font scale is dropped. */
    public static void applyDefaults(Configuration config) {
        config.fontWeightAdjustment = 0;
    }
}
