/*
 * Forwards NativeComponent queries to a delegate that the provider supplies later. The constructor
 * registers a consumer with the provider (cast to k0.ad.w) that stores the provided component in
 * delegate. Until delegate is set, queries answer false or NO_OP. recordEvent ignores delegate and
 * passes an AnalyticsTask to the provider instead.
 */
package app.crashlytics;

import java.util.concurrent.atomic.AtomicReference;

import k0.id.b0;

public final class NativeComponentProxy implements NativeComponent {

    /**
     * Shared result of getComponent while no delegate has arrived; the private constructor leaves
     * this class as the only place that creates one.
     */
    public static final NoOpComponent NO_OP = new NoOpComponent();

    public static final class NoOpComponent implements Component {

        private NoOpComponent() {
        }
    }

    public final k0.xd.a<NativeComponent> provider;
    /**
     * Starts null. AtomicReference makes the value set in the provider callback visible to the
     * threads calling the query methods.
     */
    public final AtomicReference<NativeComponent> delegate = new AtomicReference<>(null);

    public NativeComponentProxy(k0.xd.a<NativeComponent> provider) {
        this.provider = provider;
        k0.xd.a.a_2 consumer = provider1 -> delegate.set((NativeComponent) provider1.get());
        ((k0.ad.w) provider).a(consumer);
    }

    @Override
    public Component getComponent(String tag) {
        // Read once into a local, so the null check and the call use the same instance even if
        // delegate changes in between.
        NativeComponent delegate = this.delegate.get();
        return delegate != null ? delegate.getComponent(tag) : NO_OP;
    }

    @Override
    public boolean isAvailable() {
        NativeComponent delegate = this.delegate.get();
        return delegate != null && delegate.isAvailable();
    }

    @Override
    public boolean isRegistered(String tag) {
        NativeComponent delegate = this.delegate.get();
        return delegate != null && delegate.isRegistered(tag);
    }

    @Override
    public void recordEvent(String tag, long ts, b0 es) {
        // Does not consult delegate; the task's i() later casts the provided component and records
        // the tag, ts and es on it.
        AnalyticsTask task = new AnalyticsTask(ts, tag, es);
        ((k0.ad.w) provider).a(task);
    }
}
