/*
 * Binds QuoteListFragment to its inflated layout. a0 registers this screen with its own notifier,
 * onCreateView inflates the root view, onViewCreated fires the notifier, and onViewChanged looks
 * up the list and refresh views before calling onAttached. d0 drops the view references again, and
 * Presenter builds instances with their arguments.
 */
package k0.quote2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import app.state.LifecycleEvent;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View-binding subclass of {@link QuoteListFragment}; event and refresh callbacks are posted through the UI executor.
 */
public final class QuoteListScreen extends QuoteListFragment implements HasViews, OnViewChangedListener {

	public final OnViewChangedNotifier hostHelper = new OnViewChangedNotifier();

	public QuoteListScreen() {
		new HashMap<>();
	}

	@Override
	public final void onEvent2(final LifecycleEvent event, final Object... args) {
		app.thread.MainThread.post(new Runnable() {
			@Override
			public final void run() {
				// The super call runs later on the main thread, so onEvent2 returns before any row
				// is touched.
				QuoteListScreen.super.onEvent2(event, args);
			}
		});
	}

	@Override
	public final void a0(Bundle savedInstanceState) {
		OnViewChangedNotifier parent = OnViewChangedNotifier.replaceNotifier(hostHelper);
		// the current OnViewChangedNotifier points at this screen's hostHelper only for the duration of super.a0, and the
		// previous value is put back afterwards.
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.a0(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(parent);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView20 = null;
		// Not attached to container; the fragment framework adds the returned view itself.
		return rootView20 = inflater.inflate(R.layout.cl, container, false);
	}

	@Override
	public final void d0() {
		super.d0();
		// After this, internalFindViewById returns null and refresh finds no refresh layout.
		rootView20 = null;
		recyclerView = null;
		refreshLayout = null;
	}

	public View rootView20;

	@Override
	public final <T extends View> T internalFindViewById(int id) {
		View fragment = rootView20;
		if (fragment == null) {
			return null;
		}
		return fragment.findViewById(id);
	}

	@Override
	public final void onViewChanged(HasViews finder) {
		// Both views must be found before onAttached, which dereferences them.
		recyclerView = (FixedRecyclerView) finder.internalFindViewById(R.id.k6);
		refreshLayout = (IconSheet) finder.internalFindViewById(R.id.k5);

		onAttached();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		hostHelper.notifyViewChanged(this);
	}

	@Override
	public final void refresh() {
		app.thread.MainThread.post(new Runnable() {
			@Override
			public final void run() {
				QuoteListScreen.super.refresh();
			}
		});
	}

	public static class Presenter extends org.androidannotations.api.builder.FragmentBuilder<Presenter, QuoteListFragment> {
		@Override
		public QuoteListFragment build() {
			QuoteListScreen fragment = new QuoteListScreen();
			// args is the builder's argument bundle; the screen is returned as its
			// QuoteListFragment supertype.
			fragment.setArguments(args);
			return fragment;
		}
	}
}
