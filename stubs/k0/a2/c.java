// Stand-in for the fragment's activity-result registry provider (obfuscated k0.a2.c): the host activity's registry.
package k0.a2;

import androidx.fragment.app.Fragment;

public final class c {
    final Fragment fragment;

    public c(Fragment fragment) {
        this.fragment = fragment;
    }

    public final androidx.activity.result.a a() {
        return fragment.K().j_2;
    }
}
