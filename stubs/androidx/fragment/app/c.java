// Stand-in for androidx.fragment.app.DefaultSpecialEffectsController (obfuscated c), with its effect-info parts.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public final class c extends m {
    public c(ViewGroup container) {
        super(container);
    }

    /** TransitionInfo: n_2 = the shared elements by name */
    public static final class g {
        public final k0.j9.i<String, View> n_2 = new k0.j9.i<>();
    }

    /** AnimationInfo: c = the effect info whose operation a_4 it completes */
    public static final class a {
        public a c;
        public m.d a_4;
    }
}
