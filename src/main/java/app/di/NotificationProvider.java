/*
 * Serves two ComponentFactory products by a fixed id: id 0 builds a new push token manager through
 * createMessageManager, which needs AppRegistry.components already filled, and any other id builds
 * a new SettingsStore.
 */
package app.di;

import app.repo.AppService;
import app.repo.DataStore;

public final class NotificationProvider implements dagger.internal.Provider {
    /**
     * Final; any value other than 0 selects the SettingsStore branch, and a null result throws
     * NullPointerException.
     */
    public final int id;
    public final ComponentFactory factory;

    public NotificationProvider(ComponentFactory factory, int id) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    AppService service = factory.createMessageManager();
                    dagger.internal.Preconditions.checkNotNullFromProvides(service);
                    return service;
                }
            default:
                {
                    DataStore store = factory.createRequestQueue();
                    dagger.internal.Preconditions.checkNotNullFromProvides(store);
                    return store;
                }
        }
    }
}
