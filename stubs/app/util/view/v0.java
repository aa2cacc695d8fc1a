// Stand-in for androidx.core.view.WindowInsetsCompat (obfuscated app.util.view.v0), on the platform WindowInsets.
package app.util.view;

import android.view.View;
import android.view.WindowInsets;

public final class v0 {
    final WindowInsets insets;

    public v0(WindowInsets insets) {
        this.insets = insets;
    }

    /** system window insets: left, top, right, bottom */
    public final int b() {
        return insets.getSystemWindowInsetLeft();
    }

    public final int d() {
        return insets.getSystemWindowInsetTop();
    }

    public final int c() {
        return insets.getSystemWindowInsetRight();
    }

    public final int a() {
        return insets.getSystemWindowInsetBottom();
    }

    /** toWindowInsets */
    public final WindowInsets f() {
        return insets;
    }

    /** toWindowInsetsCompat */
    public static v0 g(WindowInsets insets, View view) {
        // The view argument is ignored here; the library, for an attached view, also records that
        // view's root window insets and root view bounds on the result.
        return new v0(insets);
    }

    /** Builder: a = its implementation */
    public static final class b {
        public final Impl a;

        public b(v0 source) {
            a = new Impl(source);
        }
    }

    public static final class Impl {
        final WindowInsets.Builder builder;

        Impl(v0 source) {
            builder = new WindowInsets.Builder(source.insets);
        }

        /** setSystemWindowInsets */
        public final void d(k0.d0.f insets) {
            builder.setSystemWindowInsets(insets.toPlatformInsets());
        }

        /** build */
        public final v0 b() {
            return new v0(builder.build());
        }
    }
}
