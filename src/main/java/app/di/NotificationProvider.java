package app.di;

import app.repo.AppService;
import app.repo.DataStore;

public final class NotificationProvider implements k0.nf.c {
    public final int id;
    public final ComponentFactory factory;

    public NotificationProvider(ComponentFactory factory, int id) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    AppService service = factory.createMessageManager();
                    k0.nf.b.b(service);
                    return service;
                }
            default:
                {
                    DataStore store = factory.createRequestQueue();
                    k0.nf.b.b(store);
                    return store;
                }
        }
    }
}
