/*
 * Checks a permission and then its app-op for the calling process. It returns -1 when the
 * permission is denied or no package can be found, -2 when the app-op mode is not 0, and 0
 * otherwise.
 */
package app.system;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;

import java.util.Objects;

import k0.a0.m;
import k0.a0.n;

public final class PermissionUtil {

    private PermissionUtil() {
    }

    public static int checkPermissionAndAppOp(Context context, String str) {
        int myUid = android.os.Process.myUid();
        int myPid = android.os.Process.myPid();
        String packageName = context.getPackageName();
        // -1 is PackageManager.PERMISSION_DENIED, and a denial stops here before any app-op
        // lookup.
        if (context.checkPermission(str, myPid, myUid) == -1) {
            return -1;
        }
        int i = Build.VERSION.SDK_INT;
        String op = i >= 23 ? m.d(str) : null;
        // A null op, which is always the case below API 23, counts as granted.
        if (op == null) {
            return 0;
        }
        // A null package name falls back to the first package the uid owns, and a uid that owns no
        // package is treated as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
            if (packagesForUid == null || packagesForUid.length <= 0) {
                return -1;
            }
            packageName = packagesForUid[0];
        }
        // Execution reaches this point only on API 23 or higher, because op is non-null, so one of
        // the branches below always sets mode.
        int myUid2 = android.os.Process.myUid();
        String packageName2 = context.getPackageName();
        int mode = 1;
        // When the package name came from the fallback, Objects.equals(null, name) is false, so
        // the else branch does the check.
        if (myUid2 == myUid && Objects.equals(packageName2, packageName)) {
            if (i >= 29) {
                AppOpsManager manager = n.c(context);
                mode = n.a(manager, op, Binder.getCallingUid(), packageName);
                // On API 29 and up, a 0 result for the calling uid is checked a second time with
                // myUid and n.b(context).
                if (mode == 0) {
                    mode = n.a(manager, op, myUid, n.b(context));
                }
            } else if (i >= 23) {
                mode = m.c(m.a(context, AppOpsManager.class), op, packageName);
            }
        } else if (i >= 23) {
            mode = m.c(m.a(context, AppOpsManager.class), op, packageName);
        }
        if (mode != 0) {
            return -2;
        }
        return 0;
    }
}
