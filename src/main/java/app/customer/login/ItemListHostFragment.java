/*
 * Concrete account-balance fragment that inflates layout bd, looks up its views through its own
 * root view and runs each inherited callback on the main thread. Callbacks are posted rather than
 * run inline, so the parent logic, including its isReady check, runs later with the captured
 * arguments.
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
import app.order.ResultCode;
import app.order.api.Request;
import app.state.LifecycleEvent;
import app.inject.ViewBinder2;
import app.inject.ViewBinder;
import app.inject.ViewFinder;

public final class ItemListHostFragment extends ItemListFragment implements ViewFinder, ViewBinder
{
	public final ViewBinder2 bindingRegistry = new ViewBinder2();

	private Map<View, View.OnClickListener> listeners = new HashMap<>();

	@Override
	public final void onLifecycleEvent(LifecycleEvent type, Object... params)
	{
		MainThread.post(() -> {
			ItemListHostFragment.super.onLifecycleEvent(type, params);
		});
	}

	@Override
	public final void onEvent(LifecycleEvent type, Object... params)
	{
		MainThread.post(() -> {
			// The incoming type is replaced with REDRAW; the parent's onEvent only resets the
			// title, so the type has no effect there.
			ItemListHostFragment.super.onEvent(LifecycleEvent.REDRAW, params);
		});
	}

	@Override
	public final void onStartResult(ResultCode result)
	{
		MainThread.post(() -> {
			ItemListHostFragment.super.onStartResult(result);
		});
	}

	@Override
	public final void dispatchEvent(Request requestType, LifecycleEvent eventType, ResultCode result, boolean async, Object... params)
	{
		MainThread.post(() -> {
			// The async argument is always forwarded as true, whatever the caller passed.
			ItemListHostFragment.super.dispatchEvent(requestType, eventType, result, true, params);
		});
	}

	public View rootView;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// This fragment's registry is current only during super.onCreate; the previous
		// one is restored afterwards.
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
		rootView = inflater.inflate(R.layout.bd, parent, false);
		return rootView;
	}

	@Override
	public final void onDestroyView()
	{
		super.onDestroyView();
		// View references are dropped after the parent finishes so nothing holds on to the
		// destroyed views.
		rootView = null;
		titleView = null;
		loadingView = null;
		emptyView = null;
		recyclerView = null;
	}

	@Override
	public final void bindViews(ViewFinder finder)
	{
		// findView returns null while rootView is unset, so these fields can be null; only
		// loadingView is checked before use here.
		titleView = finder.findView(R.id.jk);
		loadingView = finder.findView(R.id.ji);
		emptyView = finder.findView(R.id.jj);
		recyclerView = finder.findView(R.id.gd);

		if (loadingView != null)
		{
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View view)
				{
					ItemListHostFragment.this.controller.isActive();
				}
			});
		}
		// onAttached runs after all four views are looked up.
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
		// Binding happens here because findView depends on rootView, which onCreateView has just
		// set.
		bindingRegistry.bindTo(this);
	}
}
