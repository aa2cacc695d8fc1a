/*
 * Settings tab page that lists indicator configuration flags as checkable rows. onAttached sets up
 * the RecyclerView with a CheckAdapter and a divider decoration. dispatch reads the
 * IndicatorSettingState from the adapter's fragment controller and replaces the adapter's items
 * with a freshly built list. Each row's checked state comes from the chart config's flag for that
 * row's number. Screen views are logged on resume and pause under one fixed key.
 */
package app.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.adapter.CheckAdapter;
import app.adapter.Item;
import app.row.RowType;
import ui.fragment.ControllerFragment;
import app.config2.Analytics;
import app.util.view.FilenameFormatter;
import app.settings.ui.IndicatorSettingState;
import app.settings.ui.TabbedSettingsFragment;
import k0.thread.ListUtils;
import app.ui.decor.DividerItemDecoration;
import app.ui.widget.FixedRecyclerView;

public class IndicatorListFragment extends ControllerFragment implements TabbedSettingsFragment.TabPageHandler {

	public CheckAdapter adapter;

	public FixedRecyclerView listView;

	@Override
	public final void onResume() {
		super.onResume();

		Analytics.logScreenView("view.setting.indicator.config", true);
	}

	@Override
	public final void onPause() {
		super.onPause();

		Analytics.logScreenView("view.setting.indicator.config", false);
	}

	@Override
	public final void onAttached() {
		super.onAttached();

		Context context = activity;
		// Loads the divider drawable up front so it is ready for the item decoration added after
		// the adapter.
		Drawable divider = context.getDrawable(R.drawable.c3);

		FilenameFormatter.configureRecycler(1, listView);

		CheckAdapter adapter = new CheckAdapter();
		// The cast requires the instance to be a MainFragment; dispatch later reaches the
		// controller through this reference.
		adapter.fragment = (MainFragment) this;
		this.adapter = adapter;
		listView.setAdapter(adapter);
		listView.addItemDecoration(new DividerItemDecoration(divider, 0, false));
	}

	@Override
	public void dispatch(Object code, Object... args) {
		// Updates that arrive before the fragment is ready are dropped.
		if (!isReady()) {
			return;
		}

		CheckAdapter adapter = this.adapter;
		if (adapter != null) {
			ControllerFragment fragment = adapter.fragment;
			if (fragment != null) {
				IndicatorSettingState state = (IndicatorSettingState) fragment.controller.entry;
				// The adapter keeps the state so its rows can work on the same settings object the
				// items were built from.
				adapter.state = state;
				ArrayList<Item> items = adapter.items;
				ArrayList<Item> newItems = getItems(state);
				// The adapter's list is refilled in place rather than swapped for a new one, so
				// the adapter keeps the same list instance.
				ListUtils.replaceAll(items, newItems);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private static ArrayList<Item> getItems(IndicatorSettingState state) {
		// Entries are numbered 1 to 7; any other number gets the default label.
		int[] indices = {1, 2, 3, 4, 5, 6, 7};
		ArrayList<Item> children = new ArrayList<>(8);
		// Rows follow the array order, 1 through 7, while the labels are chosen per number.
		for (int index : indices) {
			int labelId;
			if (index == 1) {
				labelId = R.string.vb;
			} else if (index == 3) {
				labelId = R.string.vc;
			} else if (index == 2) {
				labelId = R.string.v_;
			} else if (index == 7) {
				labelId = R.string.vd;
			} else if (index == 5) {
				labelId = R.string.va;
			} else if (index == 6) {
				labelId = R.string.v9;
			} else if (index == 4) {
				labelId = R.string.v8;
			} else {
				labelId = R.string.dy;
			}
			Item item = new Item();
			item.type = RowType.DEFAULT;
			item.titleRes = labelId;
			// The row's value is its flag number, so a row can be mapped back to the flag it
			// represents.
			item.value = index;
			// For example, the row for number 3 is shown checked only when the chart config has
			// flag 3 set.
			item.checked = state.settings.getChartConfig().hasFlag(index);
			children.add(item);
		}
		return children;
	}

}
