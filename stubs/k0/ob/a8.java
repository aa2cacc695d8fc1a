// Stand-in for Play services' measurement SDK interface (obfuscated k0.ob.a8).
package k0.ob;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface a8 {

    /** getCurrentScreenName */
    String a();

    /** generateEventId */
    long b();

    /** clearConditionalUserProperty */
    void c(String name, String origin, Bundle params);

    /** getCurrentScreenClass */
    String d();

    /** getMaxUserProperties */
    int e(String origin);

    /** setConditionalUserProperty */
    void f(Bundle property);

    /** getGmpAppId */
    String g();

    /** getAppInstanceId */
    String h();

    /** beginAdUnitExposure */
    void i(String adUnitId);

    /** getConditionalUserProperties */
    List<Bundle> j(String name, String origin);

    /** endAdUnitExposure */
    void k(String adUnitId);

    /** getUserProperties */
    Map<String, Object> l(String origin, String name, boolean includeInternal);

    /** logEvent */
    void m(String origin, String name, Bundle params);
}
