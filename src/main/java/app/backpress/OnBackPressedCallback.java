/*
 * Base class for back handlers. Subclasses supply handleOnBackPressed, and the dispatcher lambdas
 * call the three no-op hooks on the callback they pick.
 */
package app.backpress;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class OnBackPressedCallback {

    public boolean enabled;

    public kotlin.jvm.internal.FunctionReferenceImpl enabledChangedCallback;

    public final CopyOnWriteArrayList<Cancellable> cancellables;

    public abstract void handleOnBackPressed();

    public OnBackPressedCallback() {
        // A new callback starts disabled, so each backward scan skips it until enabled is set to
        // true.
        this.enabled = false;
        this.cancellables = new CopyOnWriteArrayList<>();
    }

    public void onBackCancelled() {
    }

    public void onBackProgressed(BackEventCompat backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    }

    public void onBackStarted(BackEventCompat backEvent) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(backEvent, "backEvent");
    }
}
