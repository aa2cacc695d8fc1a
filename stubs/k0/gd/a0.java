// Stand-in for CrashlyticsCore (Firebase, obfuscated k0.gd.a0): start time, controller and the session opened at start, kept on the device.
package k0.gd;

import android.content.Context;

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
    public final VersionDetector.PlatformInfo platform;
    public final List<k0.id.t> processes;

    public a0(Context context) {
        VersionDetector detector = new VersionDetector(context);
        platform = detector.platformInfo = detector.new PlatformInfo();
        processes = ProcessUtils.getRunningProcesses(context);
        nativeComponent.recordEvent(sessionId, d, new k0.id.b0());
    }
}
