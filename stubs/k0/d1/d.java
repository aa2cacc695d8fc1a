// Stand-in for the fragment's activity-result launcher (obfuscated k0.d1.d): launches through the registered one.
package k0.d1;

import java.util.concurrent.atomic.AtomicReference;

import androidx.activity.result.ActivityResultLauncher;

public final class d {
    final AtomicReference reference;

    public d(AtomicReference reference) {
        this.reference = reference;
    }

    /** launch */
    public final void a(Object input) {
        ActivityResultLauncher launcher = (ActivityResultLauncher) reference.get();
        if (launcher == null) throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        launcher.launch(input);
    }
}
