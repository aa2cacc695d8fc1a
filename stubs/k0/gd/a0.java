// Stand-in for CrashlyticsCore (Firebase, obfuscated k0.gd.a0): start time, controller and the session opened at start, kept on the device.
package k0.gd;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.crashlytics.NativeComponentProxy;
import app.crashlytics.ProcessUtils;
import app.crashlytics.VersionDetector;

public class a0 {

    /** start time (ms) */
    public final long d = System.currentTimeMillis();
    /** controller */
    public final v g = new v();
    public final String sessionId = UUID.randomUUID().toString().replace("-", "");
    /** the NDK crash component: none is bundled, so the deferred proxy never receives one */
    public final NativeComponentProxy nativeComponent = new NativeComponentProxy(new k0.ad.w<>());
    /** Unity / Flutter / none, and this app's running processes, read when the session opens */
    public VersionDetector.PlatformInfo platform;
    public List<k0.id.t> processes = Collections.emptyList();

    /** Opens the session; like the library, a failure to read the device data never stops the app. */
    public a0(Context context) {
        try {
            VersionDetector detector = new VersionDetector(context);
            platform = detector.platformInfo = detector.new PlatformInfo();
            processes = ProcessUtils.getRunningProcesses(context);
        } catch (RuntimeException e) {
            g.writeLog(d, "session data: " + e);
        }
        nativeComponent.recordEvent(sessionId, d, new k0.id.b0());
    }
}
