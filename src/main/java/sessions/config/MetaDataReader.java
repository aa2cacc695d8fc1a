package sessions.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;

/**
 * Reads values from the metadata block in the app's manifest.
 */
public final class MetaDataReader {

    private static final String FIREBASE_SESSIONS_ENABLED = "firebase_sessions_enabled";

    /**
     * The app's metadata, or an empty bundle when the app has none.
     */
    public final Bundle metaData;

    static {
        new Companion(0);
    }

    public MetaDataReader(Context context) {
        try {
            // getApplicationInfo can throw the checked NameNotFoundException; sneakyThrow rethrows
            // it unchanged without wrapping it.
            Bundle appMetaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Bundle.EMPTY keeps metaData non-null, so getSessionEnabled needs no null check.
            metaData = appMetaData == null ? Bundle.EMPTY : appMetaData;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the sessions-enabled flag, or null when the key is missing.
     */
    public final Boolean getSessionEnabled() {
        BaseBundle bundle = metaData;
        if (bundle.containsKey(FIREBASE_SESSIONS_ENABLED)) {
            // If the key is present but holds something other than a boolean, this gives false,
            // because getBoolean falls back to its default.
            return bundle.getBoolean(FIREBASE_SESSIONS_ENABLED);
        }
        return null;
    }

    // Rethrows the given throwable unchanged, also when it is a checked exception.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion(int marker) {
            this();
        }

        private Companion() {}
    }

}
