/*
 * Client-side proxy for the remote invoke interface. prepare() is a synchronous transaction that
 * waits for the reply, while sendInvoke() is one-way.
 */
package app.push.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class InvokeProxy implements IInvoke
{
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void prepare() {
        Parcel parcel = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            // Marker 0: no InvokeData follows.
            parcel.writeInt(0);
            this.mRemote.transact(1, parcel, reply, 0);
            // readException rethrows an exception reported by the remote side, but a
            // RemoteException from transact is caught, so prepare reports no transport failure.
            reply.readException();
        } catch (RemoteException ignored) {
        } finally {
            reply.recycle();
            parcel.recycle();
        }
    }

    @Override
    public final void sendInvoke(InvokeData data, cn.jpush.android.g.b callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("cn.asus.push.IAIDLInvoke");
            parcel.writeInt(1);
            // data must not be null, since it is written after a presence flag of 1 with no check.
            // The callback's binder follows it, and unlike in prepare, a RemoteException reaches
            // the caller.
            data.writeToParcel(parcel, 0);

            parcel.writeStrongBinder(callback.asBinder());
            if (!this.mRemote.transact(2, parcel, null, 1)) {
                int noOpCode = InvokeStub.NO_OP_CODE;
            }
        } finally {
            parcel.recycle();
        }
    }
}
