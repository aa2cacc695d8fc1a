package app.backpress;

import androidx.activity.ComponentActivity;

import java.io.IOException;

/**
 * Type 0 reports the activity fully drawn and returns null. Any other type treats target as
 * okhttp3.internal.http2.Http2Connection.
 */
public final class CallbackSupplier implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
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
                okhttp3.internal.http2.Http2Connection connection = (okhttp3.internal.http2.Http2Connection) obj;
                connection.getClass();
                // An IOException here fails the connection with PROTOCOL_ERROR as both codes. The
                // method still returns kotlin.Unit.INSTANCE.
                connection.writePing(false, 2, 0);
                return kotlin.Unit.INSTANCE;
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
