// Stand-in for androidx.core.view.ViewCompat (obfuscated app.util.view.i0).
package app.util.view;

import android.view.View;
import android.view.WindowInsets;

import java.util.WeakHashMap;

public final class i0 {
    /** the animators handed out per view */
    public static final WeakHashMap<View, r0> a_4 = new WeakHashMap<>();

    /** API 20 helper */
    public static final class c {
        /** dispatchApplyWindowInsets */
        public static WindowInsets b(View view, WindowInsets insets) {
            return view.dispatchApplyWindowInsets(insets);
        }
    }

    /** API 21 helper */
    public static final class d {
        /** getRootWindowInsets */
        public static v0 j(View view) {
            // Calls View.getRootWindowInsets, which only API 23 and later have; ViewCompat's API
            // 21 helper reads it by reflection instead.
            WindowInsets insets = view.getRootWindowInsets();
            return insets == null ? null : new v0(insets);
        }
    }

    /** API 23 helper */
    public static final class e {
        /** getRootWindowInsets */
        public static v0 a(View view) {
            WindowInsets insets = view.getRootWindowInsets();
            return insets == null ? null : new v0(insets);
        }
    }
}
