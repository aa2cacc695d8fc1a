/*
 * Checks once per process whether the Google Play services package is present and passes the
 * verifier, and caches the answer in static flags.
 */
package app.status;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

import app.packages.PackageLookup;

public class PlayServicesChecker {
    public static boolean gmsAvailable;
    public static boolean checked;
    public static final AtomicBoolean lock;

    static {
        new AtomicBoolean();
        lock = new AtomicBoolean();
    }

    public static boolean isGmsUsable(Context context) {
        if (!checked) {
            try {
                PackageLookup lookup = PackageLookup.from(context);
                PackageInfo packageInfo = lookup.getPackageInfo(64, "com.google.android.gms");
                PackageVerifier.init(context);
                // Usable only when the package is found, fails the check with false and passes the
                // check with true.
                if (packageInfo != null && !PackageVerifier.checkPackage(packageInfo, false)
                        && PackageVerifier.checkPackage(packageInfo, true)) {
                    gmsAvailable = true;
                } else {
                    gmsAvailable = false;
                }
            } catch (PackageManager.NameNotFoundException notFoundEx) {
                // package missing: keep the previous availability
            } finally {
                // Marked as checked even after an exception, so the lookup runs at most once while
                // checked stays true.
                checked = true;
            }
        }
        // Builds whose type is not "user" always report true.
        return gmsAvailable || !"user".equals(Build.TYPE);
    }

}
