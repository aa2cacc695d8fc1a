/*
 * Pairs a fragment with a FrameLayout container, both final and set once in the constructor.
 */
package app.pager;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public final class FragmentPage extends i.k {
    public final Fragment fragment;
    public final FrameLayout container;

    public FragmentPage(FragmentStateAdapter adapter, Fragment fragment, FrameLayout container) {
        this.fragment = fragment;
        this.container = container;
    }
}
