// Stand-in for androidx.fragment.app.BackStackRecord (obfuscated name a): a transaction bound to its manager.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

public final class a extends l {
    /** mManager */
    public final i q;
    boolean committed;

    public a(i manager) {
        this.q = manager;
    }

    /** commitInternal: the steps run on the main thread after the current message, as commit does. */
    public final int i(boolean allowStateLoss, boolean unused) {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        new Handler(Looper.getMainLooper()).post(() -> q.execute(this));
        return -1;
    }
}
