package app.di;

import app.repo.AppStorage;
import app.repo.CursorReader;

public final class MessageProvider implements k0.nf.c {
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
                    k0.nf.b.b(storage);
                    return storage;
                }
            default:
                {
                    CursorReader reader = factory.createRouter();
                    k0.nf.b.b(reader);
                    return reader;
                }
        }
    }
}
