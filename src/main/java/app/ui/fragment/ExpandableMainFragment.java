/*
 * Concrete fragment for the expandable indicator settings page, handling layout inflation and view
 * binding. onCreate installs its own ViewBinder2 as the current holder while the superclass runs,
 * then restores the previous one. onViewCreated injects through that holder, and bindViews looks
 * up the list and calls onAttached to wire the adapter. dispatch is posted through MainThread, so
 * updates run later rather than inside the caller's frame.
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

public final class ExpandableMainFragment extends ExpandableFragment implements ViewFinder, ViewBinder {

	public final ViewBinder2 lifecycleHolder = new ViewBinder2();

	public View rootView3;

	public ExpandableMainFragment() {
		new HashMap<>();
	}

	@Override
	public void onCreate(Bundle savedState) {
		// The previous holder is saved and restored so nested or later fragments see the holder
		// that was current before this one.
		ViewBinder2 prev = ViewBinder2.current;
		ViewBinder2.current = lifecycleHolder;
		ViewBinder2.attach(this);
		super.onCreate(savedState);
		ViewBinder2.current = prev;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		// Clears the old root first, so lookups made during inflation do not hit a stale view.
		rootView3 = null;
		View rootView3 = inflater.inflate(R.layout.cx, container, false);
		this.rootView3 = rootView3;
		return rootView3;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		rootView3 = null;
		// Dropping the list reference lets the destroyed view hierarchy be released; it is found
		// again on the next bindViews.
		expandableList = null;
	}

	@Override
	public void bindViews(ViewFinder finder) {
		expandableList = finder.findViewById(R.id.tf);
		// onAttached relies on expandableList, so it must come after the lookup.
		onAttached();
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {
		lifecycleHolder.inject(this);
	}

	@Override
	public <T extends View> T findViewById(int id) {
		View view = rootView3;
		// Returns null before onCreateView and after onDestroyView, when no root view is held.
		return view == null ? null : view.findViewById(id);
	}

	@Override
	public void dispatch(Object code, Object... args) {
		// The readiness check and the adapter update in the superclass run when the posted task
		// executes, not at call time.
		MainThread.post(() -> super.dispatch(code, args));
	}

	public static class ExpandableFactory extends FragmentBuilder<ExpandableFactory, ExpandableFragment> {
		@Override
		public ExpandableFragment build() {
			// Builds the concrete subclass so that the cast to ExpandableMainFragment in
			// onAttached succeeds.
			ExpandableMainFragment fragment = new ExpandableMainFragment();
			fragment.setArguments(args);
			return fragment;
		}

	}

}
