// Stand-in for the chart library's Utils (MPAndroidChart, obfuscated k0.ja.f): dp to pixel conversion.
package k0.ja;

import android.content.res.Resources;

public final class f {

    private f() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
