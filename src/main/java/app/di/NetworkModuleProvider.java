package app.di;

import k0.api.ApiRegistry;
import app.events.Dispatcher;
import app.service.SocketService;

public final class NetworkModuleProvider implements k0.nf.c {
    public final int id;
    public final NetworkModule module;

    public NetworkModuleProvider(NetworkModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    Dispatcher dispatcher = module.getDispatcher();
                    k0.nf.b.b(dispatcher);
                    return dispatcher;
                }
            case 1:
                {
                    ApiRegistry retrofit = module.getRetrofit();
                    k0.nf.b.b(retrofit);
                    return retrofit;
                }
            default:
                {
                    SocketService socketService = module.createSocketService();
                    k0.nf.b.b(socketService);
                    return socketService;
                }
        }
    }
}
