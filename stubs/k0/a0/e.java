// Stand-in for androidx.core.app.ActivityCompat's API 32 helper (obfuscated k0.a0.e).
package k0.a0;

import android.app.Activity;

public final class e {
    /** shouldShowRequestPermissionRationale */
    public static boolean a(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
