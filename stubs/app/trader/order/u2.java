// Stand-in for Play services' measurement getUserProperties task (the code names it app.trader.order.u2): the locally set properties.
package app.trader.order;

import android.os.Bundle;

import java.util.Map;

public class u2 implements Runnable {

    private final f2 client;
    private final String prefix;
    private final r1 receiver;

    public u2(f2 client, String origin, String name, boolean includeInternal, r1 receiver) {
        this.client = client;
        this.prefix = name == null ? "" : name;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        Bundle properties = new Bundle();
        for (Map.Entry<String, Object> e : client.userProperties.entrySet()) {
            if (!e.getKey().startsWith(prefix))
                continue;
            Object v = e.getValue();
            if (v instanceof String)
                properties.putString(e.getKey(), (String) v);
            else if (v instanceof Long)
                properties.putLong(e.getKey(), (Long) v);
            else if (v instanceof Double)
                properties.putDouble(e.getKey(), (Double) v);
        }
        receiver.send(properties);
    }
}
