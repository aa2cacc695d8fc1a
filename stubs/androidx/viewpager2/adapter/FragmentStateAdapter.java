// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter: each page is a fragment shown in its own container.
package androidx.viewpager2.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.pager.PageHolder;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<PageHolder> {
    final androidx.fragment.app.i manager;
    /** mIsInGracePeriod */
    public boolean k_2;
    /** the fragment made for each position, made once */
    final SparseArray<Fragment> fragments = new SparseArray<>();

    public FragmentStateAdapter(Fragment fragment) {
        this.manager = fragment.getChildFragmentManager();
    }

    public FragmentStateAdapter(k0.d1.i activity) {
        this.manager = activity.z();
    }

    public abstract Fragment createFragment(int position);

    androidx.viewpager2.widget.ViewPager2 pager;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        pager = (androidx.viewpager2.widget.ViewPager2) recyclerView.getParent();
        pager.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                for (int n = 0; n < fragments.size(); n++) fragments.valueAt(n).maxState = fragments.keyAt(n) == position ? 4 : 3;
                manager.dispatch(manager.state);
            }
        });
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setId(View.generateViewId());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(container);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        FrameLayout container = (FrameLayout) holder.itemView;
        Fragment fragment = fragments.get(position);
        // Fragments are kept by position and never removed, unlike androidx, which keys them by
        // getItemId and drops off-screen ones, saving their state.
        if (fragment == null) fragments.put(position, fragment = createFragment(position));
        Fragment shown = (Fragment) container.getTag();
        fragment.maxState = pager == null || pager.getCurrentItem() == position ? 4 : 3;
        if (shown == fragment && fragment.isAdded()) return;
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
        if (shown != null && shown.isAdded()) transaction.e(shown);
        if (fragment.isAdded()) transaction.e(fragment);
        manager.pageContainers.put(container.getId(), container);
        // The fragment goes straight into its container, tagged by position; androidx adds it
        // without one, tagged by item id, then moves its view in.
        transaction.c(container.getId(), fragment, "f" + position, 1);
        container.setTag(fragment);
        manager.z(transaction, true);
    }

    /** gcFragments: every created page stays added while its holder is bound, so there is nothing to drop. */
    public final void u() {
    }
}
