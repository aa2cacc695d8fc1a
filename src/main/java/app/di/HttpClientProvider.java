/*
 * Builds one of two NetworkModule API clients on each get call: id 0 gives a CmsService bound to
 * plainRetrofit, and any other id gives a MarketService bound to retrofit, so the two clients
 * resolve against different base URLs.
 */
package app.di;

import app.service.RequestFactory;
import api.service.EventHandler;

public final class HttpClientProvider implements dagger.internal.Provider {
    /**
     * Final; any value other than 0 selects the translator branch, and a null result throws
     * NullPointerException.
     */
    public final int id;
    public final NetworkModule module;

    public HttpClientProvider(NetworkModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    RequestFactory requestFactory = module.createRequestFactory();
                    dagger.internal.Preconditions.checkNotNullFromProvides(requestFactory);
                    return requestFactory;
                }
            default:
                {
                    EventHandler translator = module.createTranslator();
                    dagger.internal.Preconditions.checkNotNullFromProvides(translator);
                    return translator;
                }
        }
    }
}
