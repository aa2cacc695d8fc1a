/*
 * Unchecked error that hands its d instance and message unchanged to FragmentException.
 */
package fragment.error;

import androidx.fragment.app.d;

public final class FragmentRestoreError extends FragmentException {
    public FragmentRestoreError(final d fragment, final String message) {
        super(fragment, message);
    }
}
