/*
 * Sends each AdIdService call as a numbered binder transaction through ServiceProxy.transact,
 * which recycles the request parcel; each method writes the interface token first, reads one value
 * from the reply and then recycles the reply.
 */
package ads.identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends ServiceProxy implements AdIdService {

    private static final String ADVERTISING_ID_SERVICE_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ADVERTISING_ID_SERVICE_INTERFACE);
        Parcel result = transact(data, 1);
        String advertisingId = result.readString();
        result.recycle();
        return advertisingId;
    }

    @Override
    public final boolean isAdTrackingLimited() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ADVERTISING_ID_SERVICE_INTERFACE);
        int boolValue = ServiceConstants.DEFAULT_FLAGS;
        // Writes 1 (true) as the request argument.
        data.writeInt(boolValue + 1);
        Parcel result = transact(data, 2);
        // DEFAULT_FLAGS is 0, so a reply of 0 gives false and any other int, such as 1, gives
        // true.
        boolean limited = result.readInt() != boolValue;
        result.recycle();
        return limited;
    }

    public AdIdServiceProxy(IBinder remote) {
        super(remote);
    }

}
