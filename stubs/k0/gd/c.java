// Stand-in for Crashlytics' InstallIds (Firebase, obfuscated k0.gd.c): the local installation id.
package k0.gd;

public class c {

    /** crashlytics installation id */
    public final String a;

    public c(String id) {
        a = id;
    }
}
