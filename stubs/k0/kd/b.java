// Stand-in for Crashlytics' HttpRequestFactory (Firebase, obfuscated k0.kd.b).
package k0.kd;

public class b {
}
