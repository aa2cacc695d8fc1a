// Stand-in for Crashlytics' CommonUtils (Firebase, obfuscated k0.gd.g): resource lookup by name.
package k0.gd;

import android.content.Context;

public final class g {

    private g() {
    }

    /** getResourcesIdentifier: 0 when there is no such resource. */
    public static int d(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
