/*
 * Implements k0.xd.b by returning, on every get() call, the registrar passed to the constructor.
 */
package app.work;

import com.google.firebase.components.ComponentRegistrar;

public final class ComponentProvider implements k0.xd.b {
    public final ComponentRegistrar registrar;

    public ComponentProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final Object get() {
        return this.registrar;
    }
}
