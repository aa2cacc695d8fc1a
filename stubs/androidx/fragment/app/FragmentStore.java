// Stand-in for androidx.fragment.app.FragmentStore (the manager's field c): the added fragments in order.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public final class FragmentStore {
    final ArrayList<Fragment> fragments = new ArrayList<>();

    /** getFragments */
    public final List<Fragment> f() {
        return new ArrayList<>(fragments);
    }
}
