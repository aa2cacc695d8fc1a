// Stand-in for androidx.fragment.app.FragmentManager (obfuscated name i): adds, shows, hides and removes fragments'
// views in their containers and drives their lifecycle to follow the mHost's.
package androidx.fragment.app;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class i {
    /** mDestroyed */
    public boolean J;
    public boolean stateSaved;
    /** mFragmentStore */
    public final FragmentStore c = new FragmentStore();
    /** mNonConfig */
    public final FragmentManagerViewModel O = new FragmentManagerViewModel();
    /** mBackStackChangeListeners */
    public final ArrayList<m> n_2 = new ArrayList<>();
    /** page containers by id, for fragments placed in a pager's pages */
    public final SparseArray<ViewGroup> pageContainers = new SparseArray<>();
    public final k0.d1.i activity;
    public final Fragment parent;
    /** the state the mAdded fragments follow (see Fragment.a_4) */
    public int state = -1;

    public i(k0.d1.i activity, Fragment parent) {
        this.activity = activity;
        this.parent = parent;
    }

    /** FragmentLifecycleCallbacks */
    public abstract static class k {
    }

    /** OnBackStackChangedListener */
    public interface m {
        void c();
    }

    public final boolean N() {
        return stateSaved;
    }

    public final Fragment C(String tag) {
        // Only fragments still in the store are searched; the library also looks among active
        // fragments that were removed but not yet destroyed, such as those on the back stack.
        ArrayList<Fragment> list = c.fragments;
        for (int n = list.size() - 1; n >= 0; n--) {
            if (tag != null && tag.equals(list.get(n).z)) return list.get(n);
        }
        return null;
    }

    /** execSingleAction: runs the transaction now. */
    public final void z(a record, boolean allowStateLoss) {
        execute(record);
    }

    final void execute(a record) {
        if (J) return;
        // The record's g flag is not read, so no transaction joins a back stack and back presses
        // cannot reverse it, unlike the library.
        for (a.Op op : record.ops) {
            Fragment f = op.fragment;
            switch (op.cmd) {
                case a.OP_ADD:
                    // A fragment that is already present is kept silently here; the library throws
                    // IllegalStateException for adding a fragment twice.
                    if (!c.fragments.contains(f)) c.fragments.add(f);
                    f.mContainerId = op.containerId;
                    if (op.tag != null) f.z = op.tag;
                    f.mAdded = true;
                    f.l_2 = false;
                    moveTo(f, state);
                    break;
                case a.OP_REMOVE:
                    c.fragments.remove(f);
                    f.mAdded = false;
                    f.l_2 = true;
                    moveTo(f, -1);
                    break;
                default:
                    boolean hide = op.cmd == a.OP_HIDE;
                    if (f.mHidden != hide) {
                        f.mHidden = hide;
                        if (f.H != null) f.H.setVisibility(hide ? View.GONE : View.VISIBLE);
                        f.onHiddenChanged(hide);
                    }
                    break;
            }
        }
        for (int n = 0, size = n_2.size(); n < size; n++) n_2.get(n).c();
    }

    /** Moves every mAdded fragment to the mHost's new state. */
    public final void dispatch(int newState) {
        state = newState;
        if (newState < 0) J = true;
        for (Fragment f : new ArrayList<>(c.fragments)) moveTo(f, newState);
    }

    final void moveTo(Fragment f, int to) {
        to = Math.min(to, f.maxState);
        if (f.a_4 < 0 && to >= 0) {
            f.mHost = activity;
            f.t_2 = this;
            for (e listener : new ArrayList<>(f.U)) listener.a();
            f.U.clear();
            f.onAttach(activity);
            f.a_4 = 0;
        }
        if (f.a_4 < 1 && to >= 1) {
            f.onCreate(null);
            f.a_4 = 1;
        }
        if (f.a_4 < 2 && to >= 2) {
            ViewGroup container = f.mContainerId == 0 ? null : findContainer(f.mContainerId);
            LayoutInflater inflater = f.layoutInflater(container);
            View view = f.onCreateView(inflater, container, null);
            f.H = view;
            if (view != null) {
                f.placeView(view, container);
                f.onViewCreated(view, null);
            }
            f.onActivityCreated(null);
            f.a_4 = 2;
        }
        if (f.a_4 < 3 && to >= 3) {
            f.onStart();
            f.a_4 = 3;
        }
        if (f.a_4 < 4 && to >= 4) {
            f.onResume();
            f.a_4 = 4;
        }
        if (f.mChildFragmentManager != null && to > f.mChildFragmentManager.state) f.mChildFragmentManager.dispatch(f.a_4);
        if (f.mChildFragmentManager != null && to < f.mChildFragmentManager.state) f.mChildFragmentManager.dispatch(to);
        if (f.a_4 > 3 && to <= 3) {
            f.onPause();
            f.a_4 = 3;
        }
        if (f.a_4 > 2 && to <= 2) {
            f.onStop();
            f.a_4 = 2;
        }
        if (f.a_4 > 1 && to <= 1) {
            f.onDestroyView();
            f.removeView();
            f.H = null;
            f.a_4 = 1;
        }
        if (f.a_4 > 0 && to <= 0) {
            f.onDestroy();
            f.a_4 = 0;
        }
        if (f.a_4 > -1 && to < 0) {
            f.onDetach();
            f.mHost = null;
            f.t_2 = null;
            f.mChildFragmentManager = null;
            f.a_4 = -1;
        }
    }

    final ViewGroup findContainer(int id) {
        if (pageContainers.get(id) != null) return pageContainers.get(id);
        View found = parent != null ? (parent.H == null ? null : parent.H.findViewById(id)) : activity.findViewById(id);
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment container");
        }
        return (ViewGroup) found;
    }
}
