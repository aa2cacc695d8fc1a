/*
 * Serves two ComponentFactory products by a fixed id: id 0 builds a new DeviceManager from the
 * application context, and any other id builds a new ResourceManager; each get call creates a
 * fresh object.
 */
package app.di;

import app.repo.AppStorage;
import app.repo.CursorReader;

public final class MessageProvider implements dagger.internal.Provider {
    /**
     * Final; for example, ids 1 and 3 both land in the default branch. A null result throws
     * NullPointerException.
     */
    public final int id;
    public final ComponentFactory factory;

    public MessageProvider(ComponentFactory factory, int id) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    AppStorage storage = factory.createSettingsStore();
                    dagger.internal.Preconditions.checkNotNullFromProvides(storage);
                    return storage;
                }
            default:
                {
                    CursorReader reader = factory.createRouter();
                    dagger.internal.Preconditions.checkNotNullFromProvides(reader);
                    return reader;
                }
        }
    }
}
