package ads.identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for binder proxies. The caller owns the reply that transact returns and must recycle it.
 */
public class ServiceProxy implements IInterface {

    public final IBinder remote;

    public ServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Sends the data parcel to the remote binder and returns the reply parcel.
     * The data parcel is always recycled; the reply is recycled only on failure.
     */
    public final Parcel transact(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            // Throws any exception the remote side wrote into the reply, so callers only get
            // replies from calls that succeeded.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
