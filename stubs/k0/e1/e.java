// Stand-in for androidx.fragment.app.strictmode.Violation (obfuscated k0.e1.e).
package k0.e1;

public abstract class e extends fragment.error.FragmentException {
    public e(androidx.fragment.app.d fragment, String message) {
        super(fragment, message);
    }
}
