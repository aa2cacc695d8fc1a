/*
 * Continues a recovery started by RemotingManager.subscribe once the user prompt, or an already
 * completed promise, finishes, whatever its value. CONNECTED and DISCONNECTED codes are handed to
 * a RestoreTask on the manager's task runner, which then completes the shared result. Any other
 * code completes the result as REJECTED.
 */
package app.remoting;

import app.order.OrderResult;
import app.order.ResultCode;
import app.order.api.Screen;
import k0.thread.Holders.CompositeKey;
import app.concurrent.Promise;

/**
 * Callback for connection recovery after error handling.
 */
public final class RecoveryCallback implements Promise.Callback
{
    public final RemotingManager manager;
    public final CompositeKey pendingEntry;
    public final ResultCode state;
    public final Promise result;
    public final Screen connection;

    public RecoveryCallback(RemotingManager manager, CompositeKey pendingEntry,
                            ResultCode state, Promise result, Screen connection)
    {
        this.manager = manager;
        this.pendingEntry = pendingEntry;
        this.state = state;
        this.result = result;
        this.connection = connection;
    }

    @Override
    public final void onComplete(Promise future)
    {
        // Frees the screen-and-code key first, so the same recovery can be requested again.
        manager.pendingRecoveries.remove(pendingEntry);

        switch (state) {
            case CONNECTED:
            case DISCONNECTED: {
                manager.uiHandler.submitTask(connection, "restore", new RestoreTask(manager, connection, state, result));
                break;
            }
            default: {
                result.complete(OrderResult.REJECTED);
            }
        }
    }
}
