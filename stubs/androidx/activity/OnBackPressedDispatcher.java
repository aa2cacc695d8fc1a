// Stand-in for androidx.activity.OnBackPressedDispatcher: hands back presses to the last enabled callback.
package androidx.activity;

import app.backpress.OnBackPressedCallback;

public final class OnBackPressedDispatcher {
    final Runnable fallback;
    /** the callbacks in the order added */
    public final kotlin.collections.ArrayDeque<OnBackPressedCallback> b_3 = new kotlin.collections.ArrayDeque<>();
    /** the callback that saw the current back gesture start */
    public OnBackPressedCallback c;

    public OnBackPressedDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    /** Api33Impl */
    public static final class a {
        public static final a a = new a();
    }

    /** onBackPressed */
    public final void b() {
        OnBackPressedCallback found = null;
        for (int n = b_3.size() - 1; n >= 0; n--) {
            if (b_3.get(n).enabled) {
                found = b_3.get(n);
                break;
            }
        }
        c = null;
        if (found != null) found.handleOnBackPressed();
        else if (fallback != null) fallback.run();
    }

    /** updateEnabledCallbacks: back presses reach b() through the activity, so nothing is registered with the platform. */
    public final void d() {
    }
}
