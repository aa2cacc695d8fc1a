// Stand-in for Play services' measurement result receiver (the code names it app.trader.order.r1): waits for one answer bundle.
package app.trader.order;

import android.os.Bundle;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class r1 implements app.remote.InstanceIdCallback {

    private final CountDownLatch done = new CountDownLatch(1);
    private volatile Bundle answer;

    /** Answers with a bundle. */
    public void send(Bundle bundle) {
        answer = bundle;
        done.countDown();
    }

    /** Answers with a single value under "r". */
    public void sendValue(Object value) {
        Bundle bundle = new Bundle();
        if (value instanceof String)
            bundle.putString("r", (String) value);
        else if (value instanceof Long)
            bundle.putLong("r", (Long) value);
        else if (value instanceof Integer)
            bundle.putInt("r", (Integer) value);
        else if (value instanceof java.util.ArrayList)
            bundle.putParcelableArrayList("r", (java.util.ArrayList<Bundle>) value);
        send(bundle);
    }

    /** The answer, or null when none comes within the timeout (ms). */
    public Bundle G(long timeoutMillis) {
        try {
            done.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return answer;
    }

    /** The value under "r" if it has the type, else null. */
    public static <T> T H(Bundle bundle, Class<T> type) {
        if (bundle == null)
            return null;
        Object value = bundle.get("r");
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
