// Stand-in for androidx.core.graphics.ColorUtils (obfuscated k0.d0.a).
package k0.d0;

public final class a {
    /** setAlphaComponent */
    public static int d(int color, int alpha) {
        if (alpha < 0 || alpha > 255) throw new IllegalArgumentException("alpha must be between 0 and 255.");
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
