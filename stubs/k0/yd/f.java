// Stand-in for Firebase installations' Utils (obfuscated k0.yd.f): whether an entry's token needs refreshing; local tokens never expire.
package k0.yd;

public class f {

    /** isAuthTokenExpired */
    public boolean a(k0.ae.d entry) {
        return false;
    }
}
