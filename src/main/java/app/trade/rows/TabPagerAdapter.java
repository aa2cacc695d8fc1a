/*
 * Feeds a ViewPager2 with page fragments kept in an ObjectList and forwards lifecycle events to
 * one page or to all of them.
 */
package app.trade.rows;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collect.ObjectList;
import app.pricing.chart.TradeTabsFragment;
import app.state.LifecycleEvent;

public final class TabPagerAdapter extends FragmentStateAdapter {

    public final ObjectList fragments = new ObjectList<>();

    public TabPagerAdapter(TradeTabsFragment tabs) {
        super(tabs);
    }

    @Override
    public final int getItemCount() {
        return fragments.size;
    }

    @Override
    public final androidx.fragment.app.d createFragment(int position) {
        // Returns the stored instance at that index rather than building a new fragment, so
        // repeated calls for one position give the same object.
        return (androidx.fragment.app.d) fragments.elements[position];
    }

    public final void dispatch(int position, LifecycleEvent stateChange, Object... data) {
        // Each page must implement TradeTabsFragment.PageCallback, or the cast fails.
        if (position >= 0) {
            ((TradeTabsFragment.PageCallback) createFragment(position)).onEvent2(stateChange, data);
        } else {
            // a negative position sends the event to every page
            final ObjectList fragments = this.fragments;
            for (int i = 0, size = fragments.size; i < size; i += 1) {
                ((TradeTabsFragment.PageCallback) createFragment(i)).onEvent2(stateChange, data);
            }
        }
    }
}
