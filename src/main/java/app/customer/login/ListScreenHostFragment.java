/*
 * Concrete report-list fragment that inflates layout bi, finds its five views through its own root
 * view and posts lifecycle events, dispatches and refreshes to the main thread before running the
 * inherited logic. Tapping the empty view opens the filter flow for the current report state
 * through a posted job.
 */
package app.customer.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;
import java.util.Map;

import app.thread.MainThread;
import app.job.PendingJob;
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.ui.picker2.ChoiceFragment;
import app.work.ChoiceCallback;
import app.inject.ViewBinder2;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

public final class ListScreenHostFragment extends ListScreenFragment implements ViewFinder, ViewBinder
{
	public final ViewBinder2 bindingRegistry = new ViewBinder2();

	private Map<View, View.OnClickListener> listeners = new HashMap<>();

	@Override
	public final void onLifecycleEvent(LifecycleEvent type, Object... params)
	{
		MainThread.post(() -> {
			ListScreenHostFragment.super.onLifecycleEvent(type, params);
		});
	}

	@Override
	public final void dispatchEvent(Request requestType, LifecycleEvent eventType, ResultCode result, boolean async, Object... params)
	{
		MainThread.post(() -> {
			// async is always forwarded as true.
			ListScreenHostFragment.super.dispatchEvent(requestType, eventType, result, true, params);
		});
	}

	@Override
	public final void refresh()
	{
		// Posted, so the parent's refresh and its refreshView null check run later on the main
		// thread.
		MainThread.post(() -> {
			ListScreenHostFragment.super.refresh();
		});
	}

	public View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// bindingRegistry is installed as the current registry only for the duration of
		// super.onCreate, and then the previous one is put back.
		ViewBinder2 previous = ViewBinder2.current;
		ViewBinder2.current = bindingRegistry;
		ViewBinder2.bind(this);
		super.onCreate(savedInstanceState);
		ViewBinder2.current = previous;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
	{
		rootView = null;
		rootView = inflater.inflate(R.layout.bi, parent, false);
		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		rootView = null;
		titleView = null;
		loadingView = null;
		emptyView = null;
		recyclerView = null;
		// refreshView is cleared too, which is why the parent checks it for null before use.
		refreshView = null;
	}

	@Override
	public final void bindViews(ViewFinder finder)
	{
		titleView = finder.findView(R.id.jk);
		loadingView = finder.findView(R.id.ji);
		emptyView = finder.findView(R.id.jj);
		recyclerView = finder.findView(R.id.k6);
		// Any of these can be null if rootView is not set; the click listeners below are attached
		// only to views that were found.
		refreshView = finder.findView(R.id.k5);

		if (loadingView != null)
		{
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view)
				{
					ListScreenHostFragment.this.controller.isActive();
				}
			});
		}

		// Tapping the empty view posts a job for the filter picker with the current state; ignored
		// when detached.
		if (emptyView != null)
		{
			emptyView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view)
				{
					ListScreenHostFragment host = ListScreenHostFragment.this;

					// The check runs at tap time, not at bind time.
					if (host.isReady())
					{
						ReportState state = (ReportState) host.controller.entry;
						ChoiceFragment filter = host.filterState;
						ChoiceCallback callback = new ChoiceCallback(host, state);
						// The job carries the filter picker, the report state and a callback on
						// this fragment, and it runs later on the main thread.
						MainThread.post(new PendingJob(filter, state, callback, 2));
					}
				}
			});
		}
		onAttached();
	}

	@Override
	public final <T extends View> T findView(int viewId)
	{
		if (rootView == null)
		{
			return null;
		}

		return rootView.findViewById(viewId);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		// Runs once onCreateView has set rootView, so findView can resolve ids.
		bindingRegistry.bindTo(this);
	}
}
