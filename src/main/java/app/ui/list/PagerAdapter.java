/*
 * Supplies one page fragment per element of a list built once from the report state in the
 * constructor. getItemCount reads that list's size. createFragment makes a new RecordViewFragment
 * and hands it the element fetched at that position through ListUtils.getOrNull.
 */
package app.ui.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collect.ObjectList;
import app.customer.login.ReportState;
import app.ui.list2.RecordListFragment;
import app.ui.list2.RecordViewFragment;
import app.ui.picker2.PagerDialog;
import k0.thread.ListUtils;

public final class PagerAdapter extends FragmentStateAdapter {
	public final ObjectList itemSource;

	@Override
	public final int getItemCount() {
		return itemSource.size;
	}

	@Override
	public final Fragment createFragment(int position) {
		RecordListFragment fragment = new RecordViewFragment();
		TransactionItem item = (TransactionItem) ListUtils.getOrNull(position, itemSource);
		fragment.item = item;
		return fragment;
	}

	public PagerAdapter(PagerDialog host, ReportState args) {
		super(host);
		// The page list is fixed here, so the page count tracks only this list object.
		itemSource = (ObjectList) args.buildItems();
	}
}
