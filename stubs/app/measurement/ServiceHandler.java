// Stand-in for Play services' measurement service binder (the code names it app.measurement.ServiceHandler): calls go to the local client.
package app.measurement;

import app.trader.order.f2;

public class ServiceHandler {

    public final f2 engine;

    public ServiceHandler(f2 engine) {
        this.engine = engine;
    }
}
