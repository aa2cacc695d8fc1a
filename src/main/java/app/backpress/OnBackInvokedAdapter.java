package app.backpress;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

/**
 * Bridges the platform back callback. Kind 0 runs target as a kotlin.jvm.functions.Function0, and any other kind runs it
 * as a Runnable.
 */
public final class OnBackInvokedAdapter implements OnBackInvokedCallback {

    public final int kind;

    public final Object target;

    public OnBackInvokedAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onBackInvoked() {
        switch (this.kind) {
            // A target of the wrong type for its kind throws ClassCastException on the first back
            // invocation.
            case 0:
                kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0) target;
                OnBackPressedDispatcher.a instance = OnBackPressedDispatcher.a.a;
                action.invoke();
                return;
            default:
                ((Runnable) target).run();
                return;
        }
    }
}
