/*
 * Shows a report list built from the ReportState in controller.entry, with filter and sort pickers
 * and a throttled refresh control. onPrepare sets up the views, adapter and pickers once. Each
 * lifecycle event then rebuilds the rows from the state and updates the refresh control, and
 * refresh() shows that control's icon again.
 */
package app.customer.login;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.state.LifecycleEvent;
import k0.thread.ListUtils;
import app.trading.ActionHandler;
import app.ui.decor.DividerItemDecoration;
import app.ui.dialog.TaskDispatcher;
import app.ui.list.OrderListAdapter;
import app.ui.picker2.ChoiceFragment;
import app.ui.picker2.PagerFragment;
import app.ui.util.ThrottledEvents;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import app.util.view.FilenameFormatter;

public class ListScreenFragment extends ComponentBase
{
	public final ChoiceFragment filterState = new ChoiceFragment();

	public final PagerFragment sortState = new PagerFragment();

	public ImageView loadingView;

	public ImageView emptyView;

	public TextView titleView;

	public FixedRecyclerView recyclerView;

	public IconSheet refreshView;

	public OrderListAdapter listAdapter;

	@Override
	public final void onPrepare()
	{
		loadingView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		titleView.setText(R.string.g_);

		// Both pickers share the fragment manager returned by L().
		androidx.fragment.app.i fragmentManager = L();
		filterState.fragmentManager = fragmentManager;
		sortState.fragmentManager = fragmentManager;

		FilenameFormatter.configureRecycler(RecyclerView.VERTICAL, recyclerView);

		{
			OrderListAdapter adapter = new OrderListAdapter(recyclerView, null);
			adapter.callbacks = this;
			// The adapter reports back to this fragment and uses stable ids.
			adapter.setHasStableIds(true);

			listAdapter = adapter;
			recyclerView.setAdapter(listAdapter);
		}

		Drawable drawable = activity.getDrawable(R.drawable.c5);
		recyclerView.addItemDecoration(new DividerItemDecoration(drawable, 0, true));

		// Taps on the refresh control go through a throttled consumer and a throttle state, each
		// wrapping a handler bound to this fragment.
		refreshView.setConsumer(new ThrottledEvents.ThrottledConsumer(new ActionHandler(this, 10)));
		refreshView.throttleState = new ThrottledEvents.ThrottleState(new TaskDispatcher(this, 13));
	}

	@Override
	public void onLifecycleEvent(LifecycleEvent type, Object... params)
	{
		if (isReady())
		{
			OrderListAdapter adapter = listAdapter;
			// Rows are rebuilt only while the fragment is ready; otherwise the adapter keeps its
			// old rows, though the refresh control below is still updated.
			adapter.items.clear();

			ReportState state = (ReportState) controller.entry;
			ListUtils.replaceAll(adapter.items, state.buildItems());
			adapter.refresh();
		}

		// Refresh is offered only when the rebuilt list has items; the icon follows the saved
		// more-reports flag. refreshView is null once the view is destroyed.
		ReportState state = (ReportState) controller.entry;
		IconSheet view = refreshView;
		if (view != null)
		{
			view.setRefreshEnabled(!listAdapter.isEmpty());
			view.hideIconView(state.reports.hasMore);
		}
	}

	@Override
	public void refresh()
	{
		super.refresh();

		// refreshView is null after the view is destroyed, so the icon is shown only while that
		// view exists.
		IconSheet view = refreshView;
		if (view != null)
		{
			view.showIconView();
		}
	}

	/**
	 * Fixed at zero by the static initializer.
	 */
	public static final int defaultFlags;

	static
	{
		defaultFlags = 0;
	}
}
