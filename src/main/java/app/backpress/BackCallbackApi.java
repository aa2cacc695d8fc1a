/*
 * Static helpers for the platform back dispatcher; registration uses priority 1000000,
 * OnBackInvokedDispatcher.PRIORITY_OVERLAY, ahead of default-priority callbacks.
 */
package app.backpress;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class BackCallbackApi {
    public static void registerCallback(OnBackInvokedDispatcher onBackInvokedDispatcher, k0.g.p callback) {
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }
    public static OnBackInvokedCallback asCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}
