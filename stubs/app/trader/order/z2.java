// Stand-in for Play services' measurement logEvent task (the code names it app.trader.order.z2): keeps the event locally.
package app.trader.order;

import android.os.Bundle;

/**
 * Keeps the last 100 events here; real logEvent sends them to the measurement service.
 */
public class z2 implements Runnable {

    private final f2 client;
    private final String origin, name;
    private final Bundle params;

    public z2(f2 client, String origin, String name, Bundle params, boolean unused) {
        this.client = client;
        this.origin = origin;
        this.name = name;
        this.params = params == null ? new Bundle() : new Bundle(params);
    }

    @Override
    public void run() {
        params.putString("_event_name", name);
        params.putString("_event_origin", origin == null ? "app" : origin);
        synchronized (client.events) {
            client.events.add(params);
            if (client.events.size() > 100)
                client.events.remove(0);
        }
    }
}
