// Stand-in for androidx.lifecycle.ViewModelProvider (obfuscated n), for its Factory.
package androidx.lifecycle;

public final class n {
    /** Factory: a = create(Class), b = create(Class, CreationExtras) */
    public interface b {
        k0.h1.p a(Class modelClass);

        k0.h1.p b(Class modelClass, app.viewmodel.MutableExtras extras);
    }
}
