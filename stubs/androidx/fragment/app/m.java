// Stand-in for androidx.fragment.app.SpecialEffectsController (obfuscated m): the view changes queued for a container.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class m {
    /** the container, the pending and the running operations */
    public final ViewGroup a_4;
    public final ArrayList<d> b_3 = new ArrayList<>();
    public final ArrayList<d> c_3 = new ArrayList<>();

    protected m(ViewGroup container) {
        this.a_4 = container;
    }

    /** applyContainerChangesToOperation */
    public final void a(d operation) {
        operation.a_4.a(operation.c.H, a_4);
    }

    /** Operation: a fragment's view moving to a final state */
    public static class d {
        public final b a_4;
        public final androidx.fragment.app.d c;
        final HashSet<Object> effects = new HashSet<>();

        public d(b finalState, androidx.fragment.app.d fragment) {
            this.a_4 = finalState;
            this.c = fragment;
        }

        /** completeEffect */
        public final void c(Object effect) {
            // Removing the last effect does not complete the operation here; the library calls
            // complete() once its set of effects becomes empty.
            effects.remove(effect);
        }

        /** Operation.State: a = applyState */
        public enum b {
            REMOVED, VISIBLE, GONE, INVISIBLE;

            public final void a(View view, ViewGroup container) {
                if (view == null) return;
                if (this == REMOVED) {
                    if (view.getParent() == container) container.removeView(view);
                    return;
                }
                if (view.getParent() == null) container.addView(view);
                view.setVisibility(this == VISIBLE ? View.VISIBLE : this == GONE ? View.GONE : View.INVISIBLE);
            }
        }
    }

    /** FragmentStateManagerOperation */
    public static class c extends d {
        public c(b finalState, androidx.fragment.app.d fragment) {
            super(finalState, fragment);
        }
    }
}
