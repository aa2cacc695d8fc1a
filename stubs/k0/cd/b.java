// Stand-in for Crashlytics' analytics event receiver (Firebase, obfuscated k0.cd.b): hands analytics events to its logger.
package k0.cd;

public class b {

    public k0.ed.a a;
}
