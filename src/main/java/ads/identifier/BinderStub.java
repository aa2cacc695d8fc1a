/*
 * Abstract Binder that also implements AdIdService; adds only a constant fixed at 0.
 */
package ads.identifier;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements AdIdService, IInterface {

    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

}
