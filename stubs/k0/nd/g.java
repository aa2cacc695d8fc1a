// Stand-in for Crashlytics' SettingsRequest (Firebase, obfuscated k0.nd.g): what a settings request would carry.
package k0.nd;

public class g {

    /** google app id, device model, OS build version, OS display version */
    public String a, b, c, d;
    /** installation id provider */
    public IdProvider e;
    /** instance id, display version, build version */
    public String f, g, h;
    /** source */
    public int i;

    public interface IdProvider {
        /** getInstallIds */
        k0.gd.c c();
    }
}
