package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Zero-argument wrapper that calls the dispatcher's b() and returns k0.pf.n.a.
 */
public final class DispatchBackPressedLambda extends k0.dg.j implements k0.cg.a {

    public final OnBackPressedDispatcher dispatcher;

    public DispatchBackPressedLambda(OnBackPressedDispatcher dispatcher) {
        super(0);
        this.dispatcher = dispatcher;
    }

    @Override 
    public final Object b() {
        dispatcher.b();
        return k0.pf.n.a;
    }
}
