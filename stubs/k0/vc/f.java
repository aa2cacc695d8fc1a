// Stand-in for FirebaseApp (Firebase, obfuscated k0.vc.f): one local app instance whose components are plain local stand-ins.
package k0.vc;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class f {

    private static f instance;

    /** application context */
    public final Context a_4;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private f(Context context) {
        a_4 = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        components.put(k0.cd.f.class, new k0.cd.f(new k0.gd.a0(a_4)));
    }

    /** initializeApp: the first call creates the app, later calls return it. */
    public static synchronized f g(Context context) {
        if (instance == null)
            instance = new f(context);
        return instance;
    }

    /** getInstance */
    public static synchronized f c() {
        if (instance == null)
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        return instance;
    }

    /** get: the component registered for the type, or null. */
    @SuppressWarnings("unchecked")
    public <T> T b(Class<T> type) {
        a();
        return (T) components.get(type);
    }

    /** checkNotDeleted: the local app is never deleted. */
    public void a() {
    }
}
