// Stand-in for Play services' GoogleSignatureVerifier (the code names it app.status.PackageVerifier): no Google signing key is
// known here, so no package passes as Google-signed.
package app.status;

import android.content.Context;
import android.content.pm.PackageInfo;

public final class PackageVerifier {

    public static void init(Context context) {
    }

    public static boolean checkPackage(PackageInfo info, boolean allowTestKeys) {
        return false;
    }
}
