// Stand-in for Play services' measurement clearConditionalUserProperty task (the code names it app.trader.order.j2).
package app.trader.order;

import android.os.Bundle;

public class j2 implements Runnable {

    private final f2 client;
    private final String name;

    public j2(f2 client, String name, String origin, Bundle params) {
        this.client = client;
        this.name = name;
    }

    @Override
    public void run() {
        synchronized (client.conditionalProperties) {
            client.conditionalProperties.removeIf(p -> name != null && name.equals(p.getString("name")));
        }
    }
}
