package app.push.ipc;

import android.os.IBinder;

/**
 * Client-side callback wrapper; asBinder hands back the wrapped mRemote.
 */
public final class InvokeCallbackProxy implements IInvokeCallback {
    public IBinder mRemote;
    public static IInvokeCallback sDefaultImpl;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }
}
