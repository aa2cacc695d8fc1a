// Stand-in for androidx.fragment.app.FragmentManagerViewModel (the manager's field O).
package androidx.fragment.app;

public final class FragmentManagerViewModel {
    /** removeRetainedFragment: no fragment is retained across configuration changes here, so none is held. */
    public final void c(Fragment fragment) {
    }
}
