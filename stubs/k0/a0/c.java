// Stand-in for androidx.core.app.ActivityCompat's API 23 helper (obfuscated k0.a0.c).
package k0.a0;

import android.app.Activity;

public final class c {
    /** shouldShowRequestPermissionRationale */
    public static boolean c(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
