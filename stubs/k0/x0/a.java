// Stand-in for androidx.datastore.preferences.core.MutablePreferences (obfuscated k0.x0.a).
package k0.x0;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a extends d {
    /** the values by key, and whether the preferences were handed back (frozen) */
    public final Map<d.a<?>, Object> a_4 = new LinkedHashMap<>();
    public final AtomicBoolean b = new AtomicBoolean();

    /** set */
    public final void c(d.a<?> key, Object value) {
        if (b.get()) throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
        a_4.put(key, value);
    }
}
