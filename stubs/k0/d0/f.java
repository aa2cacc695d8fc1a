// Stand-in for androidx.core.graphics.Insets (obfuscated k0.d0.f).
package k0.d0;

/**
 * Unlike androidx Insets, this has no equals or hashCode, and all-zero insets are not shared.
 */
public final class f {
    public final int left, top, right, bottom;

    f(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** of */
    public static f a(int left, int top, int right, int bottom) {
        return new f(left, top, right, bottom);
    }

    public final android.graphics.Insets toPlatformInsets() {
        return android.graphics.Insets.of(left, top, right, bottom);
    }
}
