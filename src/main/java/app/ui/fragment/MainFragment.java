/*
 * Concrete fragment for the indicator flag list page, handling layout inflation and view binding.
 * onCreate makes its own ViewBinder2 current only while the superclass runs. onViewCreated injects
 * through that holder, and bindViews looks up the RecyclerView and calls onAttached to set up the
 * adapter. dispatch posts the superclass update through MainThread.
 */
package app.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class MainFragment extends IndicatorListFragment implements ViewFinder, ViewBinder {

	public final ViewBinder2 lifecycleHolder = new ViewBinder2();

	public View rootView2;

	public MainFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedState) {
		// The previous holder is restored after super.onCreate, so the swap only affects this
		// fragment's creation.
		ViewBinder2 prev = ViewBinder2.current;
		ViewBinder2.current = lifecycleHolder;
		ViewBinder2.attach(this);
		super.onCreate(savedState);
		ViewBinder2.current = prev;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		rootView2 = null;
		View rootView2 = inflater.inflate(R.layout.cv, container, false);
		this.rootView2 = rootView2;
		return rootView2;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		rootView2 = null;
		// Clearing the list reference lets the old view tree be released until views are bound
		// again.
		listView = null;
	}

	@Override
	public void bindViews(ViewFinder finder) {
		listView = finder.findViewById(R.id.sy);
		// onAttached uses listView, so the lookup has to come first.
		onAttached();
	}

	@Override
	public <T extends View> T findViewById(int id) {
		View view = rootView2;
		// Yields null whenever no root view is held, such as after onDestroyView.
		return view == null ? null : view.findViewById(id);
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {
		lifecycleHolder.inject(this);
	}

	@Override
	public void dispatch(Object code, Object... args) {
		// The readiness check and item rebuild run when the posted task executes.
		MainThread.post(() -> super.dispatch(code, args));
	}

	public static class ListFactory extends FragmentBuilder<ListFactory, IndicatorListFragment> {
		@Override
		public IndicatorListFragment build() {
			// Builds MainFragment because IndicatorListFragment.onAttached casts itself to that
			// type.
			MainFragment fragment = new MainFragment();
			fragment.setArguments(args);
			return fragment;
		}

	}

}
