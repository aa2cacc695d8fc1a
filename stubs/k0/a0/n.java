// Stand-in for androidx.core.app.AppOpsManagerCompat's API 29 helper (obfuscated k0.a0.n).
package k0.a0;

import android.app.AppOpsManager;
import android.content.Context;

public final class n {
    public static AppOpsManager c(Context context) {
        return context.getSystemService(AppOpsManager.class);
    }

    /** checkOpNoThrow */
    public static int a(AppOpsManager manager, String op, int uid, String packageName) {
        return manager == null ? 1 : manager.checkOpNoThrow(op, uid, packageName);
    }

    /** getOpPackageName */
    public static String b(Context context) {
        return context.getOpPackageName();
    }
}
