/*
 * Function0 holding one dispatcher; each invoke forwards to it, the same as kind 0 of
 * DataStoreFileLambda.
 */
package app.backpress;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Zero-argument wrapper that calls the dispatcher's b() and returns kotlin.Unit.INSTANCE.
 */
public final class DispatchBackPressedLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final OnBackPressedDispatcher dispatcher;

    public DispatchBackPressedLambda(OnBackPressedDispatcher dispatcher) {
        super(0);
        this.dispatcher = dispatcher;
    }

    @Override 
    public final Object invoke() {
        dispatcher.b();
        return kotlin.Unit.INSTANCE;
    }
}
