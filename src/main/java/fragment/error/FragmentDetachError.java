/*
 * Unchecked error that hands its d instance and message unchanged to FragmentException.
 */
package fragment.error;

import androidx.fragment.app.d;

public final class FragmentDetachError extends FragmentException {
    public FragmentDetachError(final d fragment, final String message) {
        super(fragment, message);
    }
}
