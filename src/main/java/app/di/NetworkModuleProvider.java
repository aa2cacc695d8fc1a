/*
 * Exposes three NetworkModule products by a fixed id: id 0 returns the shared event bus, id 1 the
 * shared retrofit registry, and any other id a newly built TradingService2 bound to that same
 * registry. Null results throw NullPointerException.
 */
package app.di;

import k0.api.ApiRegistry;
import app.events.Dispatcher;
import app.trade.TradingApi;

public final class NetworkModuleProvider implements dagger.internal.Provider {
    /**
     * Final; for example, ids 2 and 10 both reach the default branch, and each such get call
     * creates another trading client.
     */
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
                    dagger.internal.Preconditions.checkNotNullFromProvides(dispatcher);
                    return dispatcher;
                }
            case 1:
                {
                    ApiRegistry retrofit = module.getRetrofit();
                    dagger.internal.Preconditions.checkNotNullFromProvides(retrofit);
                    return retrofit;
                }
            default:
                {
                    TradingApi socketService = module.createSocketService();
                    dagger.internal.Preconditions.checkNotNullFromProvides(socketService);
                    return socketService;
                }
        }
    }
}
