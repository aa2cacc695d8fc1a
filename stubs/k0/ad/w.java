// Stand-in for Firebase's OptionalProvider (Firebase components, obfuscated k0.ad.w): a deferred value with its waiting handlers.
package k0.ad;

import java.util.ArrayList;
import java.util.List;

public class w<T> implements k0.xd.a<T>, k0.xd.b<T> {

    private T value;
    private final List<k0.xd.a.a_2<T>> handlers = new ArrayList<>();

    @Override
    public synchronized T get() {
        return value;
    }

    /** whenAvailable: runs now when the value is there, else once it is set. */
    public void a(k0.xd.a.a_2<T> handler) {
        synchronized (this) {
            if (value == null) {
                handlers.add(handler);
                return;
            }
        }
        handler.i(this);
    }

    public void set(T value) {
        List<k0.xd.a.a_2<T>> waiting;
        synchronized (this) {
            this.value = value;
            waiting = new ArrayList<>(handlers);
            handlers.clear();
        }
        for (k0.xd.a.a_2<T> handler : waiting)
            handler.i(this);
    }
}
