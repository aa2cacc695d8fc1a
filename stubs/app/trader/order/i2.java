// Stand-in for Play services' measurement getConditionalUserProperties task (the code names it app.trader.order.i2).
package app.trader.order;

import android.os.Bundle;

import java.util.ArrayList;

public class i2 implements Runnable {

    private final f2 client;
    private final String prefix;
    private final r1 receiver;

    public i2(f2 client, String name, String origin, r1 receiver) {
        this.client = client;
        this.prefix = name == null ? "" : name;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        ArrayList<Bundle> found = new ArrayList<>();
        synchronized (client.conditionalProperties) {
            for (Bundle p : client.conditionalProperties) {
                String name = p.getString("name");
                if (name != null && name.startsWith(prefix))
                    found.add(new Bundle(p));
            }
        }
        receiver.sendValue(found);
    }
}
