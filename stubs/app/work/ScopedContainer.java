// Stand-in for Firebase's RestrictedComponentContainer (Firebase components; the code names it app.work.ScopedContainer): the container a component's factory sees.
package app.work;

import java.util.Set;

public final class ScopedContainer extends z {

    public final k0.ee.e component;
    public final z delegate;

    public ScopedContainer(k0.ee.e component, z delegate) {
        this.component = component;
        this.delegate = delegate;
    }

    @Override
    public <T> Set<T> h(Class<T> type) {
        return delegate.h(type);
    }
}
