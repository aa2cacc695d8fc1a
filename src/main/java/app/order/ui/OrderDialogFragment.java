/*
 * Order dialog fragment that resolves its views through an OnViewChangedNotifier. During a0 the
 * fragment's own notifier is swapped in, so the fragment registers on it as listener. c0 then
 * inflates rootView, and l0 fires the notification. onViewChanged then stores the NumberPad in
 * viewBinding and calls onReady. d0 clears both references once the view is destroyed.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.keypad.PadConfig;
import app.model.CallbackAdapter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderDialogFragment extends OrderEditFragment implements HasViews, OnViewChangedListener
{
	public View rootView;
	public final OnViewChangedNotifier viewLifecycle = new OnViewChangedNotifier();

	public OrderDialogFragment()
	{
		new HashMap<>();
	}

	/**
	 * Stores the pad settings and callback, then shows the fragment under tag "d"; calls made
	 * while the fragment is already visible are ignored.
	 */
	public static void bindState(OrderDialogFragment fragment, PadConfig formState, final CallbackAdapter callbackAdapter)
	{
		if(!fragment.visible)
		{
			fragment.formState = formState;
			fragment.pendingRequest = callbackAdapter;
			fragment.showFragment(fragment.fragmentManager, "d");
		}
	}

	@Override
	public final void a0(Bundle savedInstanceState)
	{
		// The previous notifier is restored after super.a0, so this registration lands only on
		// viewLifecycle.
		OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(viewLifecycle);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.a0(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(current);
	}

	@Override
	public final View c0(LayoutInflater LayoutInflater, ViewGroup ViewGroup, Bundle Bundle)
	{
		rootView = null;
		rootView = LayoutInflater.inflate(R.layout.bp, ViewGroup, false);
		return rootView;
	}

	@Override
	public final void d0()
	{
		super.d0();
		// After this, internalFindViewById() returns null and viewBinding must not be used until the view is created
		// again.
		rootView = null;
		viewBinding = null;
	}

	@Override
	public final void onViewChanged(HasViews viewFinder)
	{
		viewBinding = viewFinder.internalFindViewById(R.id.ja);
		onReady();
	}

	@Override
	public final <T extends View> T internalFindViewById(int resource)
	{
		// Before c0 or after d0 there is no root, so every lookup returns null.
		if(rootView == null) return null;

		return rootView.findViewById(resource);
	}

	@Override
	public final void l0(View view, Bundle savedInstanceState)
	{
		super.l0(view, savedInstanceState);
		viewLifecycle.notifyViewChanged(this);
	}

	public static final int defaultCode;

	static
	{
		defaultCode = 0;
	}

	/**
	 * Builder that puts the collected arguments on a new OrderDialogFragment.
	 */
	public static class StateFactory extends org.androidannotations.api.builder.FragmentBuilder<OrderDialogFragment.StateFactory, OrderEditFragment> {
		@Override
		public OrderEditFragment build() {
			OrderDialogFragment fragment = new OrderDialogFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
