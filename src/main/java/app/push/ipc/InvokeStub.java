/*
 * Server-side base for the invoke binder interface. Subclasses implement prepare() and
 * sendInvoke(), and onTransact unpacks each incoming parcel in the order the proxy writes it:
 * interface token, presence flag, payload and then, for code 2, the callback binder.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InvokeStub extends Binder implements IInvoke {

    public static final int NO_OP_CODE = 0;

    public InvokeStub() {
        // Attaching itself lets a caller in the same process get this object back directly instead
        // of a proxy.
        this.attachInterface(this, "cn.asus.push.IAIDLInvoke");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                ((Parcel) data).enforceInterface("cn.asus.push.IAIDLInvoke");
                // the payload is read but not used by this call
                if (((Parcel) data).readInt() != 0) {
                    InvokeData.CREATOR.createFromParcel((Parcel) data);
                }
                // Code 1 replies with writeNoException, so the proxy's readException succeeds.
                this.prepare();
                ((Parcel) reply).writeNoException();
                return true;
            case 2:
                ((Parcel) data).enforceInterface("cn.asus.push.IAIDLInvoke");
                InvokeData invokeData = ((Parcel) data).readInt() != 0
                        ? (InvokeData) InvokeData.CREATOR.createFromParcel((Parcel) data)
                        : null;
                // Code 2 writes no reply, matching the proxy's one-way call; a missing payload
                // reaches sendInvoke as null.
                this.sendInvoke(invokeData,
                        (cn.jpush.android.g.b) InvokeCallbackStub.asInterface(((Parcel) data).readStrongBinder()));
                return true;
            case 1598968902:
                ((Parcel) reply).writeString("cn.asus.push.IAIDLInvoke");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
