// Stand-in for Play services' measurement service interface (the code names it app.measurement.ConsentService).
package app.measurement;

import android.os.RemoteException;

public interface ConsentService {

    String getAppInstanceId(AppMetadata app) throws RemoteException;

    void setConsent(AppMetadata app) throws RemoteException;
}
