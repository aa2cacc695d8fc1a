/*
 * Hands out two NetworkModule products by a fixed id: id 0 returns the module's one shared Gson,
 * and any other id builds a new PricingFeed, bound to retrofit, on every get call.
 */
package app.di;

import app.service.Reload;

public final class ClientProvider implements dagger.internal.Provider {
    /**
     * Final, so one instance always yields the same kind of object; a null result from the module
     * raises NullPointerException.
     */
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
                    com.google.gson.Gson scheduler = module.getScheduler();
                    dagger.internal.Preconditions.checkNotNullFromProvides(scheduler);
                    return scheduler;
                }
            default:
                {
                    Reload webService = module.createWebService();
                    dagger.internal.Preconditions.checkNotNullFromProvides(webService);
                    return webService;
                }
        }
    }
}
