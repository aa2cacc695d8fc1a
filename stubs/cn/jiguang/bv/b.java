// Stand-in for a JPush core key-value store (obfuscated cn.jiguang.bv.b): values kept in memory.
package cn.jiguang.bv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b {

    public final Map<String, String> values = new ConcurrentHashMap<>();

    /** The stored value for the key, or the default. */
    public static String a(b store, String key, String defaultValue) {
        String value = key == null ? null : store.values.get(key);
        return value != null ? value : defaultValue;
    }
}
