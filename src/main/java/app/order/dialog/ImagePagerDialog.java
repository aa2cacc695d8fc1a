/*
 * Concrete pager dialog that inflates its layout, binds labels, a pager and buttons, and wires
 * three clicks: one hides the dialog and two step the page down or up by one. Its showPage
 * override defers the base update through MainThread.post. Because of this, page changes requested
 * by the base class and by the buttons all run as posted tasks. View references are released in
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
import app.thread.MainThread;
import app.inject.ViewBinder;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

/**
 * Presents a dialog with navigation callbacks.
 */
public final class ImagePagerDialog extends ImagePagerDialogBase implements ViewFinder, ViewBinder
{
	//STATIC
	///////////////////////////////////////////////////////////

	public static final int DEFAULT_PAGE = 0;
	
	
	/**
	 * Builder that creates an ImagePagerDialog and attaches the builder's argument bundle.
	 */
	public static class ImagePagerArgs extends org.androidannotations.api.builder.FragmentBuilder<ImagePagerDialog.ImagePagerArgs, ImagePagerDialogBase> {
		@Override
		public ImagePagerDialogBase build() {
			ImagePagerDialog fragment = new ImagePagerDialog();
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
	
	public ImagePagerDialog()
	{
		new HashMap<>();
	}
	
	//OVERRIDES
	///////////////////////////////////////////////////////////

	@Override
	public final void showPage(final int index, final boolean load, final boolean animate)
	{
		// The base update touches the labels and the pager, so it runs from the posted runnable;
		// if the dialog is dismissed before then, the base finds no adapter and returns.
		MainThread.post(new Runnable()
		{
			@Override
			public void run()
			{
				ImagePagerDialog.super.showPage(index, load, animate);
			}
		});
	}
	
	@Override //DialogFragment
	public void onCreate(Bundle icicle)
	{
		// This dialog's binder is current while the dialog registers itself and super.onCreate
		// runs, then the previous binder is restored.
		final ViewBinder2 prev = ViewBinder2.current;
		ViewBinder2.current = lifecycle;
		ViewBinder2.bindCurrent(this);
		
		super.onCreate(icicle);
		
		ViewBinder2.current = prev;
	}

	@Override //DialogFragment
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
	{
		// Cleared before inflating so findViewById never sees a stale root.
		rootView = null;
		int layoutRes = R.layout.dl;
		View view = inflater.inflate(layoutRes, container, false);
		rootView = view;
		
		return view;
	}

	@Override //DialogFragment
	public void onViewCreated(View view, Bundle bundle)
	{
		super.onViewCreated(view, bundle);
		
		ViewBinder2 lifecycle = this.lifecycle;
		// Bound after the view exists so findViewById can resolve against rootView.
		lifecycle.bindTo(this);
	}
	
	@Override //DialogFragment
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// Drops references into the destroyed hierarchy; bindViews sets them again for a new view.
		rootView = null;
		positionLabel = null;
		countLabel = null;
		nextButton = null;
		titleView = null;
		pager = null;
	}

	//METHODS
	///////////////////////////////////////////////////////////
	
	@Override //ViewFinder
	public <T extends View> T findViewById(int viewId)
	{
		View root = rootView;
		return (root == null) ? null : (T)root.findViewById(viewId);
	}

	@Override //ViewBinder
	public void bindViews(ViewFinder host)
	{
		positionLabel = host.findViewById( R.id.k0 );
		countLabel = host.findViewById( R.id.jz );
		nextButton = host.findViewById( R.id.jq );
		titleView = host.findViewById( R.id.js );
		pager = host.findViewById( R.id.x6 );
		View closeButton = host.findViewById( R.id.k2 );
		View homeButton = host.findViewById( R.id.k1 );
		
		// Each button is null-checked, so a layout without it still binds.
		if (nextButton != null)
		{
			nextButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// This click only hides the dialog and does not change the page.
					ImagePagerDialog.this.hide();
				}
			});
		}
		
		if (closeButton != null)
		{
			closeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override //View.OnClickListener
				public void onClick(View view)
				{
					// Steps back from the value in pager.d; the base showPage rejects out-of-range
					// indexes, so with pager.d at 0 the request for -1 does nothing.
					int index = pager.d;
					int showIndex = index - 1;
					ImagePagerDialog.this.showPage( showIndex, true, true );
				}
			});
		}
		
		if (homeButton != null)
		{
			homeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Steps forward; with three rows and pager.d at 2, index 3 fails the range
					// check and nothing moves.
					int index = pager.d;
					int showIndex = index + 1;
					ImagePagerDialog.this.showPage( showIndex, true, true );
				}
			});
		}
		
		// Called after all listeners are set.
		onReady();
	}
}
