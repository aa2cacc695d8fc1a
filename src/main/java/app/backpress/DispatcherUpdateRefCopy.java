package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Same behaviour as DispatcherUpdateRef: invoke() casts the held receiver to OnBackPressedDispatcher
 * and calls d().
 */
public final class DispatcherUpdateRefCopy extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function0 {

    public DispatcherUpdateRefCopy(int arity, Object item, Class owner, String name, String descriptor, int flags) {
        super(arity, item, owner, name, descriptor, flags);
    }

    @Override 
    public final Object invoke() {
        ((OnBackPressedDispatcher) receiver).d();
        return kotlin.Unit.INSTANCE;
    }
}
