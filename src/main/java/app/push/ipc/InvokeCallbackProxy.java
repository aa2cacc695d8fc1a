/*
 * Client-side proxy that sends call() to a remote callback binder as a one-way transaction.
 */
package app.push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvokeCallbackProxy implements IInvokeCallback, cn.jpush.android.g.b {
    public IBinder mRemote;
    public static IInvokeCallback sDefaultImpl;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void call(InvokeData data) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeInterfaceToken(InvokeCallbackStub.DESCRIPTOR);
            // An int of 1 or 0 tells the receiver whether an InvokeData payload follows.
            if (data != null) {
                parcel.writeInt(1);
                data.writeToParcel(parcel, 0);
            } else {
                parcel.writeInt(0);
            }
            // Flag 1 is FLAG_ONEWAY, so the call doesn't wait and gets no reply; a RemoteException
            // is swallowed.
            this.mRemote.transact(1, parcel, null, 1);
        } catch (RemoteException ignored) {
        } finally {
            parcel.recycle();
        }
    }
}
