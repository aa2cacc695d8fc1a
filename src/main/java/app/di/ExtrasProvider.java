/*
 * Serves two ComponentFactory products by a fixed id: id 0 builds a new ImageManager and any other
 * id builds a new SessionManager, each one disabled and started by finishInitialize before it is
 * returned.
 */
package app.di;

import app.image.ImageManager;
import trading.api.AccountSession;

public final class ExtrasProvider implements dagger.internal.Provider {
    /**
     * Final; for example, ids 1 and 7 both reach the default branch. A null result throws
     * NullPointerException.
     */
    public final int id;
    public final ComponentFactory factory;

    public ExtrasProvider(ComponentFactory factory, int id) {
        this.id = id;
        this.factory = factory;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                {
                    ImageManager imageManager = factory.createPreferences();
                    dagger.internal.Preconditions.checkNotNullFromProvides(imageManager);
                    return imageManager;
                }
            default:
                {
                    AccountSession session = factory.createRegistry();
                    dagger.internal.Preconditions.checkNotNullFromProvides(session);
                    return session;
                }
        }
    }
}
