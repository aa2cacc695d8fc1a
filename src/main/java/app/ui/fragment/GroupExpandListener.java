/*
 * Expand handler that allows only one group of the indicator settings list to be open at a time.
 * On each expand it collapses the group expanded before, records the new one, and writes that
 * group's data source and adapter into the settings selection.
 */
package app.ui.fragment;

import android.widget.ExpandableListView;

import app.adapter.ExpandableAdapter;
import app.ui.ViewProvider;
import app.settings.ui.IndicatorSettingState;

/**
 * Keeps a single group expanded and passes the expanded group's selection to the settings.
 */
public final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	public final ExpandableMainFragment fragment;

	/**
	 * Set to -1 until the first group is expanded.
	 */
	public int lastExpandedGroup = -1;

	public GroupExpandListener(ExpandableMainFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public void onGroupExpand(int group) {
		ExpandableMainFragment fragment = this.fragment;
		if (!fragment.isReady()) {
			return;
		}

		IndicatorSettingState state = (IndicatorSettingState) fragment.controller.entry;

		int last = lastExpandedGroup;

		// For example, expanding group 2 and then group 5 collapses 2 and records 5. Re-expanding
		// the recorded group collapses nothing.
		if (last != group) {
			fragment.expandableList.collapseGroup(last);
		}

		lastExpandedGroup = group;

		ExpandableAdapter adapter = fragment.expandAdapter;
		// Each group object is expected to be a ViewProvider; its data source and adapter become
		// the selection.
		ViewProvider provider = (ViewProvider) adapter.getGroup(group);

		state.settings.setSelection(provider.getDataSource(), provider.getAdapter());
	}
}
