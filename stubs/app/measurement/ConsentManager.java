// Stand-in for Play services' measurement service connection (the code names it app.measurement.ConsentManager): its "service"
// answers from the local measurement client f2; it keeps its consent, stored instance id and results itself.
package app.measurement;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import app.remote.InstanceIdCallback;
import app.trader.order.f2;

public class ConsentManager {

    public final f2 client;
    public volatile ConsentService service;
    public final AtomicReference<String> appInstanceId = new AtomicReference<>();
    private final Consent consent = new Consent();
    private final MeasurementLog log = new MeasurementLog();
    public long lastServiceCall;

    public ConsentManager(f2 client) {
        this.client = client;
        reconnect();
    }

    /** Binds the local service. */
    public void reconnect() {
        service = new ConsentService() {
            @Override
            public String getAppInstanceId(AppMetadata app) {
                return client.appInstanceId;
            }

            @Override
            public void setConsent(AppMetadata app) {
            }
        };
    }

    public ConsentManager store() {
        return this;
    }

    public ConsentManager identity() {
        return this;
    }

    public ConsentManager results() {
        return this;
    }

    public Consent consentState() {
        return consent;
    }

    public MeasurementLog logger() {
        return log;
    }

    public MeasurementLog logs() {
        return log;
    }

    public void setAppInstanceId(String id) {
        appInstanceId.set(id);
    }

    public AppMetadata appInfo(boolean full) {
        return new AppMetadata();
    }

    public void onServiceCalled() {
        lastServiceCall = client.a.now();
    }

    /** Answers the callback with a bundle holding the value under "r". */
    public void sendString(String value, InstanceIdCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putString("r", value);
        callback.send(bundle);
    }
}
