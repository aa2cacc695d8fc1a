package app.di;

import app.service.RequestFactory;
import app.service.Translator;

public final class HttpClientProvider implements k0.nf.c {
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
                    k0.nf.b.b(requestFactory);
                    return requestFactory;
                }
            default:
                {
                    Translator translator = module.createTranslator();
                    k0.nf.b.b(translator);
                    return translator;
                }
        }
    }
}
