// Stand-in for androidx.fragment.app.FragmentTransition (obfuscated k0.d1.v).
package k0.d1;

import android.view.View;

import java.util.ArrayList;

public final class v {
    /** setViewVisibility */
    public static void b(ArrayList<View> views, int visibility) {
        if (views == null) return;
        for (int n = views.size() - 1; n >= 0; n--) views.get(n).setVisibility(visibility);
    }
}
