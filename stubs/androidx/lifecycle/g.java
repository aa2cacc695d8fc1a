// Stand-in for androidx.lifecycle.LifecycleRegistry (obfuscated g): tells its observers each event.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.function.Consumer;

public final class g extends d {
    public final ArrayList<Consumer<d.a>> observers = new ArrayList<>();
    public d.a last;

    /** handleLifecycleEvent */
    public final void e(d.a event) {
        last = event;
        for (Consumer<d.a> observer : new ArrayList<>(observers)) observer.accept(event);
    }
}
