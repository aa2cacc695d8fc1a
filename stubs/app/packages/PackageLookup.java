// Stand-in for Play services' PackageManagerWrapper (Wrappers.packageManager; the code names it app.packages.PackageLookup).
package app.packages;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class PackageLookup {

    private final Context context;

    private PackageLookup(Context context) {
        this.context = context;
    }

    public static PackageLookup from(Context context) {
        // A new lookup is made on each call, while Play services' Wrappers caches one for the
        // application context.
        return new PackageLookup(context);
    }

    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
