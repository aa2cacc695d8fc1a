// Stand-in for Play services' measurement setConditionalUserProperty task (the code names it app.trader.order.g2).
package app.trader.order;

import android.os.Bundle;

public class g2 implements Runnable {

    private final f2 client;
    private final Bundle property;

    public g2(f2 client, Bundle property) {
        this.client = client;
        this.property = property == null ? new Bundle() : new Bundle(property);
    }

    @Override
    public void run() {
        synchronized (client.conditionalProperties) {
            client.conditionalProperties.add(property);
        }
    }
}
