package app.di;

import trading.api.TradeService;
import wiring.CacheManager;

public final class CacheProvider implements k0.nf.c {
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
                    k0.nf.b.b(cacheManager);
                    return cacheManager;
                }
            default:
                {
                    TradeService tradeService = factory.createAnalytics();
                    k0.nf.b.b(tradeService);
                    return tradeService;
                }
        }
    }
}
