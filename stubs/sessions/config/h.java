// Stand-in for Firebase sessions' SettingsCache (the code names it sessions.config.h): settings kept in memory only.
package sessions.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class h {

    public final Map<Object, Object> values = new ConcurrentHashMap<>();
    public volatile Object preferences;

    /** updateConfigValue (suspending): stores or, for null, removes the value. */
    public Object c(Object key, Object value, Object continuation) {
        if (key != null) {
            if (value == null)
                values.remove(key);
            else
                values.put(key, value);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** updateSessionConfigs: keeps the latest preferences. */
    public static void a(h cache, Object preferences) {
        cache.preferences = preferences;
    }
}
