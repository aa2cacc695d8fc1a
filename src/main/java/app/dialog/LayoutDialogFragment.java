/*
 * Gives the list dialog its layout and view binding. a0 runs its superclass step with this
 * fragment's own ViewBinder2 installed as current, c0 inflates layout bq into rootView, and l0
 * notifies lifecycleRegistry after its superclass step. bindViews then pulls the buttons, list,
 * icon and title out of rootView through findView and calls onReady, which runs onShow once a
 * model is set. d0 drops every view reference again.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.HashMap;

import org.androidannotations.api.builder.FragmentBuilder;
import app.ui.widget.FixedRecyclerView;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class LayoutDialogFragment extends ListDialogFragment implements ViewFinder, ViewBinder {
	public static final int DEFAULT_FLAGS;
	public View rootView;
	public final ViewBinder2 lifecycleRegistry = new ViewBinder2();

	static {
		DEFAULT_FLAGS = 0;
	}

	public LayoutDialogFragment() {
		super();
		new HashMap<>();
	}

	@Override
	public final void a0(Bundle savedInstanceState) {
		// The global current binder is saved first. While register(this) and super.a0 run,
		// ViewBinder2.current is this fragment's registry, and afterwards the saved value is put
		// back.
		ViewBinder2 activityFactory = ViewBinder2.current;
		ViewBinder2.current = this.lifecycleRegistry;
		ViewBinder2.register(this);
		super.a0(savedInstanceState);
		ViewBinder2.current = activityFactory;
	}

	@Override
	public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without attaching it to container. findView searches the stored
		// rootView, so lookups return null before this runs.
		this.rootView = null;
		return this.rootView = inflater.inflate(R.layout.bq, container, false);
	}

	@Override
	public final void d0() {
		super.d0();
		// These are cleared after super.d0, so findView returns null until c0 inflates again.
		this.rootView = null;
		this.positiveButton = this.negativeButton = null;
		this.recyclerView = null;
		this.iconView = null;
		this.titleView = null;
	}

	@Override
	public final void bindViews(ViewFinder binder) {
		this.positiveButton = ((Button)binder.findView(R.id.jm));
		this.negativeButton = ((Button)binder.findView(R.id.jo));
		this.recyclerView = ((FixedRecyclerView)binder.findView(R.id.je));
		this.iconView = ((ImageView)binder.findView(R.id.jr));
		this.titleView = ((TextView)binder.findView(R.id.js));
		// Only the negative button gets a listener here, and the listener just hides the dialog.
		if (this.negativeButton != null) {
			this.negativeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					LayoutDialogFragment.this.hide();
				}
			});
		}
		// onReady clears resumed and, when a model is set, calls onShow, which uses every view
		// found above, so none of them may be null.
		onReady();
	}

	@Override
	public final <T extends View> T findView(int id) {
		View view = this.rootView;
		return view != null ? (T)view.findViewById(id) : null;
	}

	@Override
	public final void l0(View view, Bundle savedState) {super.l0(view, savedState);
		// notify listeners that the views are available
		this.lifecycleRegistry.notifyViews(this);
	}

	public static class Builder extends FragmentBuilder<Builder, ListDialogFragment> {
		@Override
		public ListDialogFragment build() {
			// The builder's args become the new fragment's arguments, and the result is typed as
			// the ListDialogFragment superclass.
			LayoutDialogFragment fragment = new LayoutDialogFragment();
			fragment.setArguments(args);
			return fragment;
		}
	}
}
