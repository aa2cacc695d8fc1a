package app.di;

import app.service.AuthService;
import k0.xg.a0;

public final class ServiceProvider implements k0.nf.c {
    public final int id;
    public final NetworkModule module;

    public ServiceProvider(NetworkModule module, int id) {
        this.id = id;
        this.module = module;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    a0 httpClient = module.getHttpClient();
                    k0.nf.b.b(httpClient);
                    return httpClient;
                }
            default:
                {
                    AuthService authService = module.createAuthService();
                    k0.nf.b.b(authService);
                    return authService;
                }
        }
    }
}
