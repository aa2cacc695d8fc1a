/*
 * Implements k0.xd.b with a get() whose result depends on kind: kind 0 passes a ScopedContainer
 * built from the component and the container to b on the component's factory and returns the
 * result, and any other kind creates a new KeyedStorage for the context and path on each call.
 */
package app.work;

import android.content.Context;

public final class SwitchProvider implements k0.xd.b {
    public final int kind;
    public final Object first;
    public final Object second;

    public SwitchProvider(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }



    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:k0.ee.e component = (k0.ee.e)this.second;
                z container = (z)this.first;
                return component.factory.b(new ScopedContainer(component, container));
            default:Context context = (Context)this.first;
                    String unSendPath = (String)this.second;
                    return new app.store.KeyedStorage(context, unSendPath);
        }
    }
}
