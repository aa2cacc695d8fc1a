// Stand-in for androidx.lifecycle.ProcessLifecycleOwner (obfuscated i): counts started and resumed activities.
package androidx.lifecycle;

public final class i {
    /** Lifecycle.State */
    public enum b {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    public static final b i_3 = Enum.valueOf(b.class, "CREATED");
    /** started count, resumed count, pause sent, stop sent, the registry */
    public int a_4, b;
    public boolean c = true, d_3 = true;
    public final g f = new g();
}
