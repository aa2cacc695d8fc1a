/*
 * Works out which cross-platform framework the app is built with. PlatformInfo, an inner class,
 * reads the enclosing context when it is constructed. A Unity version string resource takes
 * precedence and yields name "Unity" with that string as the version. Otherwise, if the Flutter
 * notices asset opens, the name is "Flutter" and there is no version. Otherwise both fields are
 * null.
 */
package app.crashlytics;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class VersionDetector {

    public final Context context;

    /**
     * Stays null until some caller assigns a PlatformInfo; nothing here creates one.
     */
    public PlatformInfo platformInfo;

    public VersionDetector(Context context) {
        this.context = context;
        this.platformInfo = null;
    }

    public final class PlatformInfo {

        public final String name;
        public final String version;

        public PlatformInfo() {
            Context cx = context;
            int unityVersionId = k0.gd.g.d(cx, "com.google.firebase.crashlytics.unity_version", "string");
            // A resource id of 0 means the Unity resource was not found.
            if (unityVersionId != 0) {
                name = "Unity";
                version = cx.getResources().getString(unityVersionId);
                return;
            }
            // Opening the asset only checks that it exists. The stream is closed at once, and an
            // IOException means the app is not Flutter.
            if (cx.getAssets() != null) {
                try {
                    InputStream stream = cx.getAssets().open("flutter_assets/NOTICES.Z");
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException ignored) {
                    name = null;
                    version = null;
                    return;
                }
                name = "Flutter";
                version = null;
                return;
            }
            // Without an asset manager, neither framework is reported.
            name = null;
            version = null;
        }
    }
}
