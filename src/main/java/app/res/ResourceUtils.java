package app.res;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.cache.TwoKeyCache;
import app.core.MainApplication;

/** Static access to the application's resources, for code that holds no context. */
public final class ResourceUtils {

    /** Resource ids looked up by name, by (prefix, key). */
    public static final TwoKeyCache<String, Object, Integer> cache = new TwoKeyCache<>();
    /** Icon ids looked up by name. */
    public static final TwoKeyCache<String, Object, Integer> iconCache = new TwoKeyCache<>();

    private ResourceUtils() {
    }

    @NonNull
    private static Resources resources() {
        return MainApplication.instance.getResources();
    }

    @NonNull
    public static String getString(int id) {
        return resources().getString(id);
    }

    @NonNull
    public static String getString(int id, Object... args) {
        return resources().getString(id, args);
    }

    public static int getColor(int id) {
        return resources().getColor(id, null);
    }

    public static int color(int id) {
        return getColor(id);
    }

    public static int colorOf(int id) {
        return getColor(id);
    }

    public static int resolveColor(int id) {
        return getColor(id);
    }

    @NonNull
    public static String[] getStringArray(int id) {
        return resources().getStringArray(id);
    }

    @NonNull
    public static int[] getIntArray(int id) {
        return resources().getIntArray(id);
    }

    /** The first item of a string array, or null when it is empty. */
    public static String getArrayItem(int id) {
        String[] items = getStringArray(id);
        return items.length > 0 ? items[0] : null;
    }

    @NonNull
    public static Locale getLocale() {
        return resources().getConfiguration().getLocales().get(0);
    }

    @NonNull
    public static Locale currentLocale() {
        return getLocale();
    }
}
