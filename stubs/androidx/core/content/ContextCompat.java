// Stand-in for androidx.core.content.ContextCompat.
package androidx.core.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * No API-level check here; androidx falls back to Resources below API 23 for colours and below 21
 * for drawables.
 */
public final class ContextCompat {
    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
