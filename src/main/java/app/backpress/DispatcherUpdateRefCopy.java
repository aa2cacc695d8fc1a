package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Same behaviour as DispatcherUpdateRef: b() casts the held receiver to OnBackPressedDispatcher
 * and calls d().
 */
public final class DispatcherUpdateRefCopy extends k0.dg.h implements k0.cg.a {

    public DispatcherUpdateRefCopy(int arity, Object item, Class owner, String name, String descriptor, int flags) {
        super(arity, item, owner, name, descriptor, flags);
    }

    @Override 
    public final Object b() {
        ((OnBackPressedDispatcher) b_3).d();
        return k0.pf.n.a;
    }
}
