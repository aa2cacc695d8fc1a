// Stand-in for androidx.core.app.ActivityCompat's API 31 helper (obfuscated k0.a0.d).
package k0.a0;

import android.app.Activity;

public final class d {
    /** shouldShowRequestPermissionRationale */
    public static boolean b(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
