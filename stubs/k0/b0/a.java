// Stand-in for androidx.core.content.ContextCompat (obfuscated k0.b0.a).
package k0.b0;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;

public final class a {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /** getColor */
    public static int b(Context context, int id) {
        // Calls Context.getColor directly, an API 23 method, whereas ContextCompat also serves
        // older API levels.
        return context.getColor(id);
    }

    /** the API 21 helper */
    public static final class a_2 {
        /** getDrawable */
        public static Drawable b(Context context, int id) {
            return context.getDrawable(id);
        }
    }
}
