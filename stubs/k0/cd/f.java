// Stand-in for FirebaseCrashlytics (Firebase, obfuscated k0.cd.f): keeps logs, keys and non-fatals on the device; nothing is sent.
package k0.cd;

public class f {

    /** core */
    public final k0.gd.a0 a;

    public f(k0.gd.a0 core) {
        a = core;
    }

    /** setCustomKey */
    public void a(String key, String value) {
        a.g.d.keys.put(key, k0.hd.d.b(1024, value));
    }
}
