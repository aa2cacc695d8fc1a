// Stand-in for FirebaseInstallationsException (Firebase installations, obfuscated k0.yd.d).
package k0.yd;

public class d extends Exception {

    public d() {
        super("Firebase Installations Service is unavailable. Please try again later.");
    }
}
