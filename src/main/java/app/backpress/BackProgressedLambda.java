package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

/**
 * Forwards back-progress events to the callback recorded when the gesture started.
 */
public final class BackProgressedLambda extends k0.dg.j implements k0.cg.l {

    public final OnBackPressedDispatcher dispatcher;

    public BackProgressedLambda(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override 
    public final Object k(Object p) {
        BackEventCompat backEvent = (BackEventCompat) p;
        k0.dg.i.e(backEvent, "backEvent");

        OnBackPressedDispatcher backDispatcher = dispatcher;
        OnBackPressedCallback onBackPressedCallback = backDispatcher.c;
        // With no recorded callback, falls back to the last enabled one without storing it.
        if (onBackPressedCallback == null) {
            k0.qf.f<OnBackPressedCallback> callbacks = backDispatcher.b_3;
            ListIterator<OnBackPressedCallback> listIterator = callbacks.listIterator(callbacks.a());
            while (true) {
                if (listIterator.hasPrevious()) {
                    Object previous = listIterator.previous();
                    if (((OnBackPressedCallback) previous).enabled) {
                        onBackPressedCallback = (OnBackPressedCallback) previous;
                        break;
                    }
                } else {
                    onBackPressedCallback = null;
                    break;
                }
            }
        }
        
        // With no enabled callback at all, the event is dropped.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.onBackProgressed(backEvent);
        }

        return k0.pf.n.a;
    }
}
