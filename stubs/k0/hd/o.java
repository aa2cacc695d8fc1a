// Stand-in for Crashlytics' UserMetadata (Firebase, obfuscated k0.hd.o): user id and custom keys, kept on the device.
package k0.hd;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicMarkableReference;

public class o {

    /** background worker */
    public final k0.gd.m b = new k0.gd.m();
    /** user id; the mark says it still has to be stored */
    public final AtomicMarkableReference<String> g = new AtomicMarkableReference<>(null, false);
    public final Map<String, String> keys = new ConcurrentHashMap<>();
    public volatile String storedUserId;
}
