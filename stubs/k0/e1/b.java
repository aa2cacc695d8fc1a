// Stand-in for androidx.fragment.app.strictmode.FragmentStrictMode (obfuscated k0.e1.b).
package k0.e1;

public final class b {
    public static final b a_4 = new b();
}
