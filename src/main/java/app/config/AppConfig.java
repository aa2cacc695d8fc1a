package app.config;

/** App-wide settings read by the screens. The WebView version check is off while the minimum is negative. */
public final class AppConfig {

    public static final AppConfig instance = new AppConfig();

    public volatile int minWebViewVersion = -1;

    public AppConfig settings() {
        return this;
    }

    public int getMinWebViewVersion() {
        return minWebViewVersion;
    }
}
