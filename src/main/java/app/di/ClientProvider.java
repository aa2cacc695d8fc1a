package app.di;

import app.service.WebService;

public final class ClientProvider implements k0.nf.c {
    public final int id;
    public final NetworkModule module;

    public ClientProvider(NetworkModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    k0.le.j scheduler = module.getScheduler();
                    k0.nf.b.b(scheduler);
                    return scheduler;
                }
            default:
                {
                    WebService webService = module.createWebService();
                    k0.nf.b.b(webService);
                    return webService;
                }
        }
    }
}
