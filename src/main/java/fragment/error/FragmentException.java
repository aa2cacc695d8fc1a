/*
 * Base unchecked error for the subclasses that carry a message and a d instance; a null instance
 * makes the constructor throw.
 */
package fragment.error;

import kotlin.jvm.internal.Intrinsics;

public abstract class FragmentException extends RuntimeException {
    public final androidx.fragment.app.d fragment;

    public FragmentException(final androidx.fragment.app.d fragment, final String message) {
        super(message);
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.fragment = fragment;
    }
}
