// Stand-in for androidx.fragment.app.strictmode.SetRetainInstanceUsageViolation.
package app.strictmode;

public final class RetainInstanceViolation extends k0.e1.e {
    public RetainInstanceViolation(androidx.fragment.app.d fragment, String message) {
        super(fragment, message);
    }
}
