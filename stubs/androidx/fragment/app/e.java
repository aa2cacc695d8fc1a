// Stand-in for the fragment's registerForActivityResult pre-attach listener (androidx.fragment.app, obfuscated e):
// once the fragment is attached it registers the permission request with the activity's result registry.
package androidx.fragment.app;

import java.util.concurrent.atomic.AtomicReference;

public final class e {
    final Fragment fragment;
    final k0.a2.c registryProvider;
    final AtomicReference<Object> reference;
    final k0.e.c contract;
    final k0.d.b callback;

    public e(Fragment fragment, k0.a2.c registryProvider, AtomicReference reference, k0.e.c contract, k0.d.b callback) {
        this.fragment = fragment;
        this.registryProvider = registryProvider;
        this.reference = reference;
        this.contract = contract;
        this.callback = callback;
    }

    /** onPreAttached */
    public final void a() {
        reference.set(registryProvider.a().register(contract, callback));
    }
}
