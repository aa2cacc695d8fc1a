/*
 * Binder interface with prepare(), and sendInvoke(), which passes InvokeData plus a callback.
 */
package app.push.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface IInvoke extends IInterface
{
    void prepare();

    void sendInvoke(InvokeData data, cn.jpush.android.g.b callback) throws RemoteException;
}
