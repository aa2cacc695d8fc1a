package k0.task;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.types.Provider;
import k0.thread.Holders;

/**
 * Shared helper: an instance hashes keys for the int and long maps (kind = slot hint) and gives
 * the placeholder text of an empty value; the static part holds flag and string helpers.
 */
public final class Hasher implements Provider<Object>, Holders.LongIndexer {

    public final int kind;

    public Hasher(int kind) {
        this.kind = kind;
    }

    /** Spreads the high bits into the low ones, which the maps mask by their table length. */
    public int hash(int key) {
        return key ^ (key >>> 16);
    }

    @Override
    public int indexFor(long key) {
        return hash((int) (key ^ (key >>> 32)));
    }

    /** The text shown while a value is missing. */
    @Override
    public Object get() {
        return " - ";
    }

    /** Flag codes start at 1: code 1 is bit 0, code 8 is bit 7. */
    public static int flagMask(int code) {
        return 1 << (code - 1);
    }

    /** A panel counts as active once it is added to its host. */
    public static boolean isActive(Object panel) {
        return panel instanceof Fragment ? ((Fragment) panel).isAdded() : panel != null;
    }

    /** An activity that is still alive. */
    public static boolean isValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static StringBuilder startBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder startMessage(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
