package app.crashlytics;

/** component returned by a {@link NativeComponent} */
public interface Component {}
