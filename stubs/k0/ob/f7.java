// Stand-in for Play services' measurement event logger (obfuscated k0.ob.f7): keeps logged events locally.
package k0.ob;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class f7 {

    /** service */
    public final d6 a_4 = new d6();
    public final List<Bundle> events = new ArrayList<>();

    /** logEvent */
    public synchronized void y(String origin, String name, Bundle params, boolean addDefaults, boolean checkInterceptor, long timestamp) {
        Bundle event = params == null ? new Bundle() : new Bundle(params);
        event.putString("_o", origin);
        event.putString("_n", name);
        event.putLong("_t", timestamp);
        events.add(event);
        if (events.size() > 100)
            events.remove(0);
    }
}
