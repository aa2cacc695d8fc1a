// Stand-in for Firebase's OptionalProvider (Firebase components, obfuscated k0.ad.w): a provider that may arrive later, with the handlers waiting for it; set() hands it over through the project's app.work.DispatchRunnable kind 0.
package k0.ad;

public class w<T> implements k0.xd.a<T>, k0.xd.b<T> {

    /** the provider before one is set */
    public static final k0.xd.b UNSET = () -> null;

    public volatile k0.xd.b<T> delegate = UNSET;
    /** the waiting handlers, chained */
    public k0.xd.a.a_2<T> listener = provider -> {
    };

    @Override
    public T get() {
        return delegate.get();
    }

    /** whenAvailable: runs now when a provider is set, else once it is. */
    public void a(k0.xd.a.a_2<T> handler) {
        k0.xd.b<T> current = delegate;
        if (current == UNSET) {
            synchronized (this) {
                current = delegate;
                if (current == UNSET) {
                    k0.xd.a.a_2<T> waiting = listener;
                    listener = provider -> {
                        waiting.i(provider);
                        handler.i(provider);
                    };
                    return;
                }
            }
        }
        handler.i(current);
    }

    /** set: may be called once. */
    public void set(k0.xd.b<T> provider) {
        new app.work.DispatchRunnable(0, this, provider).run();
    }
}
