// Stand-in for Crashlytics' AnalyticsEventLogger (Firebase, obfuscated k0.ed.a).
package k0.ed;

import android.os.Bundle;

public interface a {

    void a(Bundle params);
}
