package ads.identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * AdIdServiceProxy implements this with one synchronous binder transaction for each method call.
 */
public interface AdIdService extends IInterface {

    /**
     * @return The advertising identifier read from the remote service.
     * @throws RemoteException if the remote call failed.
     */
    String getAdvertisingId() throws RemoteException;

    /**
     * @return The flag read from the remote service.
     * @throws RemoteException if the remote call failed.
     */
    boolean isAdTrackingLimited() throws RemoteException;

}
