package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Calling invoke() invokes d() on the held receiver. That receiver must be an OnBackPressedDispatcher,
 * or the cast throws.
 */
public final class DispatcherUpdateRef extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {

    public DispatcherUpdateRef(int arity, Object item, Class owner, String name, String descriptor, int flags) {
        super(arity, item, owner, name, descriptor, flags);
    }

    @Override 
    public final Object invoke() {
        ((OnBackPressedDispatcher) receiver).d();
        return kotlin.Unit.INSTANCE;
    }
}
