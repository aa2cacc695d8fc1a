package app.util;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;

public final class AppOpsUtil {
    /**
     * Checks whether the given package belongs to the given UID.
     *
     * @param context          the context to use
     * @param uid              the UID to check against
     * @param packageToCompare the name of the package
     * @return <code>true</code> if the package belongs to the UID, <code>false</code>
     * otherwise
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isPackageOpAllowed(final Context context, final int uid, final String packageToCompare) {
        k0.gb.c wrapper = k0.gb.d.a(context);
        try {
            AppOpsManager appOpsManager = (AppOpsManager) wrapper.a_4.getSystemService("appops");
            if (appOpsManager == null) {
                throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
            }
            appOpsManager.checkPackage(uid, packageToCompare);
            return true;
        } catch (SecurityException ignored) {
            return false;
        }
    }

    private AppOpsUtil() {
    }
}
