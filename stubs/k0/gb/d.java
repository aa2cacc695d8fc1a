// Stand-in for Play services' Wrappers (obfuscated k0.gb.d): the package manager wrapper for a context.
package k0.gb;

import android.content.Context;

public final class d {

    private static c wrapper;

    private d() {
    }

    /** packageManager */
    public static synchronized c a(Context context) {
        if (wrapper == null)
            wrapper = new c(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return wrapper;
    }
}
