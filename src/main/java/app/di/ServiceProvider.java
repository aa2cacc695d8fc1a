/*
 * Serves two NetworkModule products by a fixed id: id 0 returns the module's single OkHttpClient,
 * and any other id builds a new auth client that shares that OkHttpClient and is bound to
 * retrofit.
 */
package app.di;

import app.service.AuthService;
import okhttp3.OkHttpClient;

public final class ServiceProvider implements dagger.internal.Provider {
    /**
     * Final; for example, ids 1 and 4 both build an auth client, while id 0 returns the same
     * OkHttpClient every time.
     */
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
                    OkHttpClient httpClient = module.getHttpClient();
                    dagger.internal.Preconditions.checkNotNullFromProvides(httpClient);
                    return httpClient;
                }
            default:
                {
                    AuthService authService = module.createAuthService();
                    dagger.internal.Preconditions.checkNotNullFromProvides(authService);
                    return authService;
                }
        }
    }
}
