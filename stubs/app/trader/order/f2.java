// Stand-in for Play services' measurement client (the code names it app.trader.order.f2): runs analytics tasks against local state only.
package app.trader.order;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class f2 {

    /** clock: the project's wall clock */
    public final app.clock.Clock a = (app.clock.Clock) app.clock.WallClockSupplier.Holder.instance.get();
    /** added to locally made event ids so they differ */
    public long e;
    public volatile String userId;
    public final String appInstanceId = UUID.randomUUID().toString().replace("-", "");
    public final Map<String, Object> userProperties = new ConcurrentHashMap<>();
    public final List<Bundle> conditionalProperties = new ArrayList<>();
    public final List<Bundle> events = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "measurement");
        thread.setDaemon(true);
        return thread;
    });

    /** the advertising id and its limit-tracking flag, read once through the ad-id service's binder */
    public volatile String adId;
    public volatile boolean adTrackingLimited = true;

    {
        c(() -> {
            try {
                ads.identifier.AdIdServiceProxy service = new ads.identifier.AdIdServiceProxy(new ads.identifier.LocalAdIdService());
                adId = service.getAdvertisingId();
                adTrackingLimited = service.isAdTrackingLimited();
            } catch (android.os.RemoteException | RuntimeException e) {
                adId = null;
            }
        });
    }

    /** Nothing to set up before a property call: the client keeps its state locally. */
    public void prepare() {
    }

    public void setProperty(app.measurement.Property property, app.measurement.AppMetadata app) {
        userProperties.put(property.name, property.value());
    }

    public void removeProperty(String name, app.measurement.AppMetadata app) {
        userProperties.remove(name);
    }

    /** Runs a task in order on the measurement thread. */
    public void c(Runnable task) {
        executor.execute(task);
    }
}
