/*
 * Serves two ComponentFactory products through the Provider interface, chosen by a fixed id; each
 * get call asks the factory for a new object and throws NullPointerException if the factory
 * returns null.
 */
package app.di;

import trading.api.TradeService;
import wiring.CacheManager;

public final class CacheProvider implements dagger.internal.Provider {
    /**
     * 0 selects the CacheManager, and any other value, such as 1 or -5, falls to the default
     * branch and yields the TradeService.
     */
    public final int id;
    public final ComponentFactory factory;

    public CacheProvider(ComponentFactory factory, int id) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    CacheManager cacheManager = factory.createCacheManager();
                    dagger.internal.Preconditions.checkNotNullFromProvides(cacheManager);
                    return cacheManager;
                }
            default:
                {
                    TradeService tradeService = factory.createAnalytics();
                    dagger.internal.Preconditions.checkNotNullFromProvides(tradeService);
                    return tradeService;
                }
        }
    }
}
