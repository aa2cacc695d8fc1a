// Stand-in for androidx.core.app.AppOpsManagerCompat's API 23 helper (obfuscated k0.a0.m).
package k0.a0;

import android.app.AppOpsManager;
import android.content.Context;

public final class m {
    /** permissionToOp */
    public static String d(String permission) {
        return AppOpsManager.permissionToOp(permission);
    }

    /** getSystemService */
    public static <T> T a(Context context, Class<T> type) {
        return context.getSystemService(type);
    }

    /** noteProxyOpNoThrow */
    public static int c(AppOpsManager manager, String op, String packageName) {
        return manager.noteProxyOpNoThrow(op, packageName);
    }
}
