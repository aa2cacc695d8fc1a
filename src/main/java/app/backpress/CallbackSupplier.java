package app.backpress;

import androidx.activity.ComponentActivity;

import java.io.IOException;

/**
 * Type 0 reports the activity fully drawn and returns null. Any other type treats target as
 * k0.fh.m.
 */
public final class CallbackSupplier implements k0.cg.a {
    @Override
    public final Object b() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0: {
                ComponentActivity componentActivity = (ComponentActivity) obj;
                int activityConstant = ComponentActivity.r;
                componentActivity.reportFullyDrawn();
                return null;
            }
            default: {
                k0.fh.m connection = (k0.fh.m) obj;
                connection.getClass();
                try {
                    // An IOException here is passed to connection.a with PROTOCOL_ERROR as both
                    // codes. The method still returns k0.pf.n.a.
                    connection.x.m(2, 0, false);
                } catch (IOException e) {
                    k0.fh.b errorCode = k0.fh.b.PROTOCOL_ERROR;
                    connection.a(errorCode, errorCode, e);
                }
                return k0.pf.n.a;
            }
        }
    }

    public CallbackSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    public final Object target;
    public final int type;
}
