// Stand-in for Material's RippleUtils (obfuscated k0.ic.b): a ripple colour list that is never null.
package k0.ic;

import android.content.res.ColorStateList;

public final class b {

    private b() {
    }

    /** sanitizeRippleDrawableColor */
    public static ColorStateList a(ColorStateList color) {
        return color != null ? color : ColorStateList.valueOf(0);
    }
}
