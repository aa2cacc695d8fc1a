// Stand-in for Play services' PackageManagerWrapper (obfuscated k0.gb.c): the context it wraps.
package k0.gb;

import android.content.Context;

public class c {

    public final Context a_4;

    public c(Context context) {
        a_4 = context;
    }
}
