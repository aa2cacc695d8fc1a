package app.crashlytics;

import k0.id.b0;

/** internal abstraction for crashlytics native component */
public interface NativeComponent {

    boolean isAvailable();

    boolean isRegistered(String tab);

    /**
     * Callers must accept a no-op component, since the proxy returns one before its delegate is
     * set.
     */
    Component getComponent(String tab);

    void recordEvent(String tab, long ts, b0 es);
}
