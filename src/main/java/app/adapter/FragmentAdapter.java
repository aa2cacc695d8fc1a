/*
 * Serves ViewPager2 pages from a list of fragments that already exist, returning the one at the
 * requested position and using the list's size as the page count.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collect.ObjectList;
import app.settings.ui.TabbedSettingsFragment;

public final class FragmentAdapter extends FragmentStateAdapter {
    public final ObjectList fragments;

    public FragmentAdapter(TabbedSettingsFragment fm) {
        super(fm);
        this.fragments = new ObjectList(2);
    }

    @Override
    public Fragment createFragment(int position) {
        return (Fragment) fragments.elements[position];
    }

    @Override
    public int getItemCount() {
        return fragments.size;
    }
}
