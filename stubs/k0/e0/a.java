// Stand-in for androidx.core.graphics.drawable.DrawableCompat (obfuscated k0.e0.a).
package k0.e0;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class a {
    /** the API 21 helper */
    public static final class a_2 {
        /** setTint */
        public static void g(Drawable drawable, int tint) {
            drawable.setTint(tint);
        }

        /** setTintList */
        public static void h(Drawable drawable, ColorStateList tint) {
            drawable.setTintList(tint);
        }

        /** setTintMode */
        public static void i(Drawable drawable, PorterDuff.Mode mode) {
            drawable.setTintMode(mode);
        }
    }
}
