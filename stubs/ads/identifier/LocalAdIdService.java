// Stand-in for Play services' advertising-id service (the remote side of IAdvertisingIdService): answers in process, with no ad id and tracking limited.
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class LocalAdIdService extends BinderStub {

    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    public String getAdvertisingId() {
        return "00000000-0000-0000-0000-000000000000";
    }

    @Override
    public boolean isAdTrackingLimited() {
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** Code 1 answers the id, code 2 the tracking flag (the request's int argument is read and ignored). */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2)
            return super.onTransact(code, data, reply, flags);
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(getAdvertisingId());
        } else {
            data.readInt();
            reply.writeInt(isAdTrackingLimited() ? 1 : 0);
        }
        return true;
    }
}
