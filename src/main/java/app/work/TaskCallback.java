/*
 * Once the awaited task completes, whatever its outcome, moves the host's state to SUSPENDED and
 * then completes result.
 */
package app.work;

import app.concurrent.Promise;
import app.data.FragmentHost;
import app.state.LifecycleState;

/** Finishes a screen's state change once its fragment's task is done (1: suspended). */
public final class TaskCallback implements Promise.Callback {

    public final int kind;
    public final FragmentHost host;
    public final Promise result;

    public TaskCallback(int kind, FragmentHost host, Promise result) {
        this.kind = kind;
        this.host = host;
        this.result = result;
    }

    @Override
    public void onComplete(Promise promise) {
        // The state is set first, so anything continuing from result already sees SUSPENDED.
        host.state.set(LifecycleState.SUSPENDED);
        result.complete();
    }
}
