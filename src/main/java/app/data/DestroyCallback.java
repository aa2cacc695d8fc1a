package app.data;

import app.async.AsyncResult;
import app.order.api.Screen;
import app.promise.Deferred;
import app.state.LifecycleState;

public final class DestroyCallback implements AsyncResult.Callback {
    public final FragmentHost host;
    public final FragmentHost target;
    public final Screen.Named entryId;
    public final Deferred result;

    public DestroyCallback(FragmentHost host, FragmentHost target, Deferred result, Screen.Named entryId) {
        this.host = host;
        this.target = target;
        this.result = result;
        this.entryId = entryId;
    }

    /**
     * Marks the host DESTROYED and tells the tracker before resolving result, so whoever waits on
     * result already sees the new state.
     */
    @Override
    public final void onComplete(AsyncResult promise) {
        FragmentHost host = this.host;
        host.state.set(LifecycleState.DESTROYED);
        host.lifecycleTracker.onResume(target);
        result.resolve();
    }
}
