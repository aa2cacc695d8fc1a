// Stand-in for a Crashlytics report's session event (Firebase, obfuscated k0.id.b0).
package k0.id;

public class b0 {
}
