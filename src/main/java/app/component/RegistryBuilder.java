package app.component;

import app.di.ComponentFactory;
import app.di.ComponentModule;
import app.di.NetworkModule;

/** The modules that MainApplication.onCreate builds {@link AppComponents} from. */
public final class RegistryBuilder {
    public NetworkModule networkModule;
    public ComponentModule componentModule;
    public ComponentFactory componentFactory;

    public RegistryBuilder(int ignored) {
    }
}
