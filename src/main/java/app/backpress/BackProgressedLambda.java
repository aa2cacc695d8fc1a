/*
 * Forwards a back-progress event to one callback. It uses the callback recorded by
 * BackEventLambda's start branch if there is one, and otherwise the most recently added enabled
 * callback in the dispatcher's deque.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

import java.util.ListIterator;

public final class BackProgressedLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final OnBackPressedDispatcher dispatcher;

    public BackProgressedLambda(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override 
    public final Object invoke(Object p) {
        BackEventCompat backEvent = (BackEventCompat) p;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");

        OnBackPressedDispatcher backDispatcher = dispatcher;
        OnBackPressedCallback onBackPressedCallback = backDispatcher.c;
        // The fallback repeats the backward scan but does not store its result in dispatcher.c.
        // Each progress event without a recorded start scans again.
        if (onBackPressedCallback == null) {
            kotlin.collections.ArrayDeque<OnBackPressedCallback> callbacks = backDispatcher.b_3;
            ListIterator<OnBackPressedCallback> listIterator = callbacks.listIterator(callbacks.size());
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
        
        // If no callback is recorded and none is enabled, the event is dropped.
        if (onBackPressedCallback != null) {
            onBackPressedCallback.onBackProgressed(backEvent);
        }

        return kotlin.Unit.INSTANCE;
    }
}
