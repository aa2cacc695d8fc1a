package app.di;

import app.image.ImageManager;
import trading.api.AccountSession;

public final class ExtrasProvider implements k0.nf.c {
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
                    k0.nf.b.b(imageManager);
                    return imageManager;
                }
            default:
                {
                    AccountSession session = factory.createRegistry();
                    k0.nf.b.b(session);
                    return session;
                }
        }
    }
}
