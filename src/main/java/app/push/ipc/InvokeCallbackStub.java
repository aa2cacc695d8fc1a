/*
 * Binder stub for the push channel's callback. The constructor registers this object under
 * DESCRIPTOR. asInterface returns that local object when the binder is in the same process, and
 * otherwise wraps the binder in an InvokeCallbackProxy. onTransact unparcels an optional
 * InvokeData for code 1 and hands it to call.
 */
package app.push.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/**
 * Receiving side of the push channel's callback binder.
 */
public abstract class InvokeCallbackStub extends Binder implements IInvokeCallback, cn.jpush.android.g.b {

    public static final String DESCRIPTOR = "cn.asus.push.IAIDLInvokeCallback";

    public InvokeCallbackStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static cn.jpush.android.g.b asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A binder in the same process yields the object itself, so calls skip parceling.
        if (local instanceof cn.jpush.android.g.b) {
            return (cn.jpush.android.g.b) local;
        }
        InvokeCallbackProxy proxy = new InvokeCallbackProxy();
        proxy.mRemote = binder;
        return proxy;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            // The call fails with a SecurityException when the sender's interface token differs
            // from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The leading int is a presence flag. A value of 0 means no InvokeData follows, so
            // call receives null.
            call(data.readInt() != 0 ? (InvokeData) InvokeData.CREATOR.createFromParcel(data) : null);
            return true;
        }
        return false;
    }
}
