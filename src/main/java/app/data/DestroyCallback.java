/*
 * Completion handler for a teardown step: it marks the host DESTROYED, tells the host's lifecycle
 * listeners that the target is destroyed, and then resolves the caller's promise.
 */
package app.data;

import app.order.api.Screen;
import app.state.LifecycleState;
import app.concurrent.Promise;

public final class DestroyCallback implements Promise.Callback {
    public final FragmentHost host;
    public final FragmentHost target;
    public final Screen.Named entryId;
    public final Promise result;

    public DestroyCallback(FragmentHost host, FragmentHost target, Promise result, Screen.Named entryId) {
        this.host = host;
        this.target = target;
        this.result = result;
        this.entryId = entryId;
    }

    @Override
    public final void onComplete(Promise promise) {
        FragmentHost host = this.host;
        // State changes first so that listeners and whoever waits on result both see DESTROYED.
        host.state.set(LifecycleState.DESTROYED);
        host.lifecycleTracker.onDestroy(target);
        result.resolve();
    }
}
