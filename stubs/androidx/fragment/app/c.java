// Stand-in for androidx.fragment.app.DefaultSpecialEffectsController (obfuscated c), with its effect-info parts.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import app.collection.KeyValueMap;

public final class c extends m {
    public c(ViewGroup container) {
        super(container);
    }

    /** TransitionInfo: n_2 = the shared elements by name */
    public static final class g {
        public KeyValueMap<String, View> n_2;
    }

    /** AnimationInfo: c = the effect info whose operation a_4 it completes */
    public static final class a {
        public a c;
        public m.d a_4;
    }
}
