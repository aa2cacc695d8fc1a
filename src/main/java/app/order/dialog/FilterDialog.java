/*
 * Concrete filter dialog that inflates its layout and keeps the root view so findViewById can
 * resolve children. In bindViews it assigns the base class's button, title and row fields before
 * calling onReady. Instances come from FilterArgs, and view references are dropped in
 * onDestroyView.
 */
package app.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import com.aysonsoftware.trader.ats.R;

import app.system.ComponentFactory;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class FilterDialog extends FilterDialogBase implements ViewFinder, ViewBinder
{
	//STATICS
	///////////////////////////////////////////////////////////

	public static final int DEFAULT_PAGE = 0;
	
	
	/**
	 * Builder that creates a FilterDialog and attaches the builder's argument bundle to it.
	 */
	public static class FilterArgs extends org.androidannotations.api.builder.FragmentBuilder<FilterDialog.FilterArgs, FilterDialogBase> {
		@Override
		public FilterDialogBase build() {
			FilterDialog fragment = new FilterDialog();
			fragment.setArguments(args);
			return fragment;
		}
	}
	
	//FIELDS
	///////////////////////////////////////////////////////////
	
	public final ViewBinder2 lifecycle = new ViewBinder2();
	
	public View rootView;
	
	//CONSTRUCTORS
	///////////////////////////////////////////////////////////
	
	public FilterDialog()
	{
		new HashMap<>();
	}
	
	//OVERRIDES
	///////////////////////////////////////////////////////////

	@Override //DialogFragment
	public void onCreate(Bundle icicle)
	{
		// Makes this dialog's binder the static current one while the dialog registers itself and
		// super.onCreate runs, then restores the previous binder so the shared slot is left as it
		// was.
		final ViewBinder2 prev = ViewBinder2.current;
		ViewBinder2.current = lifecycle;
		ViewBinder2.bindCurrent(this);
		
		super.onCreate(icicle);
		
		ViewBinder2.current = prev;
	}

	@Override //DialogFragment
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// Cleared first so a failed inflate leaves no stale root for findViewById.
		rootView = null;
		int layoutRes = R.layout.dn;
		View view = inflater.inflate(layoutRes, container, false);
		rootView = view;
		
		return view;
	}

	@Override //DialogFragment
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		
		ViewBinder2 lifecycle = this.lifecycle;
		// Binding waits until the view exists, since findViewById returns null while rootView is
		// unset.
		lifecycle.bindTo(this);
	}
	
	@Override //DialogFragment
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// These fields point into the destroyed hierarchy; bindViews assigns them again for the
		// next view.
		rootView = null;
		cancelButton = null;
		applyButton = null;
		titleText = null;
		typeRow = null;
		sortRow = null;
		statusRow = null;
	}

	//METHODS
	///////////////////////////////////////////////////////////
	
	@Override //ViewFinder
	public <T extends View> T findViewById(int viewId)
	{
		View root = rootView;
		// Returns null before onCreateView and after onDestroyView.
		return (root == null) ? null : (T)root.findViewById(viewId);
	}

	@Override //ViewBinder
	public void bindViews(ViewFinder host)
	{
		cancelButton = host.findViewById(R.id.jm);
		applyButton = host.findViewById(R.id.jo);
		titleText = host.findViewById(R.id.js);
		typeRow = host.findViewById(R.id.xc);
		sortRow = host.findViewById(R.id.xd);
		statusRow = host.findViewById(R.id.xb);
		
		// Called last, so every view field is assigned before onReady runs.
		onReady();
	}
}
