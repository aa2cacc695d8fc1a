/*
 * Settings tab page that shows one indicator's options as an expandable list. When the views are
 * bound, it builds an ExpandableAdapter and a GroupExpandListener. Its dispatch method then
 * rebuilds the adapter's groups from the controller's IndicatorSettingState. Screen views are
 * logged on resume and pause, keyed by the lowercased indicator channel name.
 */
package app.ui.fragment;

import android.widget.ExpandableListView;

import app.adapter.ExpandableAdapter;
import ui.fragment.ControllerFragment;
import app.config2.Analytics;
import app.order.Channel;
import app.order.api.Request;
import app.order2.IndicatorSettings;
import app.settings.ui.IndicatorSettingState;
import app.settings.ui.TabbedSettingsFragment;
import k0.thread.StringUtils;

public class ExpandableFragment extends ControllerFragment implements TabbedSettingsFragment.TabPageHandler {

	public ExpandableAdapter expandAdapter;

	public ExpandableListView expandableList;

	public Channel indicatorIndex;

	@Override
	public final void onResume() {
		super.onResume();

		// indicatorIndex must be set before resume, because name() is called on it directly.
		Analytics.logScreenView("view.setting.indicator.index." + StringUtils.toLowerCaseOrNull(indicatorIndex.name()), true);
	}

	@Override
	public final void onPause() {
		super.onPause();

		Analytics.logScreenView("view.setting.indicator.index." + StringUtils.toLowerCaseOrNull(indicatorIndex.name()), false);
	}

	@Override
	public final void onAttached() {
		super.onAttached();

		// The cast only succeeds when the instance is an ExpandableMainFragment, so this base
		// class cannot run on its own.
		ExpandableMainFragment fragment = (ExpandableMainFragment) this;
		ExpandableAdapter expandAdapter = new ExpandableAdapter(activity, fragment);
		
		// Keeps the adapter in the field as well, so dispatch and the expand listener can reach
		// it.
		expandableList.setAdapter(this.expandAdapter = expandAdapter);
		expandableList.setOnGroupExpandListener(new GroupExpandListener(fragment));
	}

	@Override
	public void dispatch(Object code, Object... args) {
		// Updates that arrive before the fragment is ready are dropped, not queued.
		if (!isReady()) {
			return;
		}

		ExpandableAdapter adapter = this.expandAdapter;
		if (adapter != null) {
			ExpandableMainFragment child = adapter.dataSource;
			if (child != null) {
				// Each link in the chain is null-checked, so a missing adapter, fragment, entry or
				// settings just leaves the list unchanged.
				Request request = child.controller.entry;
				if (request != null) {
					IndicatorSettingState state = (IndicatorSettingState) request;
					IndicatorSettings settings = state.settings;
					Channel index = child.indicatorIndex;
					if (settings != null) {
						// Replaces all groups at once and then notifies, so the list redraws from
						// the new settings and channel.
						adapter.groups = adapter.new GroupData(settings, index);
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
