// Stand-in for androidx.core.graphics.drawable.IconCompat: an icon of a type and its object (a bitmap for type 1).
package androidx.core.graphics.drawable;

import android.graphics.PorterDuff;

public class IconCompat {
    public static final PorterDuff.Mode DEFAULT_TINT_MODE = PorterDuff.Mode.SRC_IN;
    public final int mType;
    public Object mObj1;

    public IconCompat(int type) {
        this.mType = type;
    }
}
