// Stand-in for Firebase's LazySet (Firebase components; the code names it app.work.ProviderSet): providers collected until the set's values are resolved.
package app.work;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ProviderSet {

    public final Set<k0.xd.b> pending = ConcurrentHashMap.newKeySet();
    /** null until resolved */
    public volatile Set<Object> values;
}
