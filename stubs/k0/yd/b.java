// Stand-in for FirebaseInstallations (obfuscated k0.yd.b): an installation id made and registered on the device, with no server.
package k0.yd;

import java.util.UUID;

public class b {

    /** lock for reading the stored entry */
    public static final Object m = new Object();

    /** app */
    public final k0.vc.f a_4;
    /** persisted entry */
    public final k0.ae.b c_3 = new k0.ae.b();
    /** token utils */
    public final f d_3 = new f();
    public volatile String cachedFid;
    public volatile Exception lastError;

    public b(k0.vc.f app) {
        a_4 = app;
    }

    /** registerFidWithServer: registered locally, with a new id if there is none. */
    public k0.ae.d h(k0.ae.d entry) throws d {
        String id = entry instanceof k0.ae.a ? ((k0.ae.a) entry).b : null;
        return new k0.ae.a(id != null ? id : UUID.randomUUID().toString().replace("-", ""), k0.ae.c.a.REGISTERED);
    }

    /** fetchAuthToken: local entries need no token. */
    public k0.ae.d c(k0.ae.d entry) throws d {
        return entry;
    }

    /** insertOrUpdatePersistedInstallationEntry */
    public void e(k0.ae.d entry) {
        synchronized (m) {
            c_3.write(entry);
        }
    }

    /** updateCacheFid */
    public synchronized void m(k0.ae.d previous, k0.ae.d updated) {
        if (updated instanceof k0.ae.a)
            cachedFid = ((k0.ae.a) updated).b;
    }

    /** updateFidListener */
    public synchronized void l(String fid) {
        cachedFid = fid;
    }

    /** triggerOnException */
    public synchronized void i(Exception error) {
        lastError = error;
    }

    /** triggerOnStateReached */
    public synchronized void j(k0.ae.d entry) {
        lastError = null;
    }

    /** doRegistrationOrRefresh */
    public void b() {
        k0.ae.d entry;
        synchronized (m) {
            entry = c_3.c();
        }
        k0.ae.d updated;
        try {
            updated = entry.f() == k0.ae.c.a.REGISTERED ? c(entry) : h(entry);
        } catch (d error) {
            i(error);
            return;
        }
        e(updated);
        m(entry, updated);
        j(updated);
    }
}
