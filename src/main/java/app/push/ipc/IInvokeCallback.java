/*
 * Binder interface through which InvokeData is delivered back to a caller.
 */
package app.push.ipc;

import android.os.IInterface;

public interface IInvokeCallback extends IInterface
{
    void call(InvokeData data);
}
