package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Calling b() invokes d() on the held receiver. That receiver must be an OnBackPressedDispatcher,
 * or the cast throws.
 */
public final class DispatcherUpdateRef extends k0.dg.h implements k0.cg.a {

    public DispatcherUpdateRef(int arity, Object item, Class owner, String name, String descriptor, int flags) {
        super(arity, item, owner, name, descriptor, flags);
    }

    @Override 
    public final Object b() {
        ((OnBackPressedDispatcher) b_3).d();
        return k0.pf.n.a;
    }
}
