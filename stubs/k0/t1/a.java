// Stand-in for androidx.tracing.Trace (obfuscated k0.t1.a).
package k0.t1;

public final class a {
    /** isEnabled */
    public static boolean a() {
        return android.os.Trace.isEnabled();
    }
}
