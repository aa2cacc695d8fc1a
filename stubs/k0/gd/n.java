// Stand-in for Crashlytics' DeliveryMechanism (Firebase, obfuscated k0.gd.n): this build is a developer build.
package k0.gd;

public final class n {

    private n() {
    }

    /** The delivery mechanism id: 1 = developer. */
    public static int a() {
        return 1;
    }
}
