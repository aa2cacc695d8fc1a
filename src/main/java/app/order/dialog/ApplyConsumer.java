/*
 * Applies the filter dialog's three selector values on click. It hides the dialog and writes the
 * values into the CashflowState held as the presenter's argument. It then shows progress on the
 * target fragment, submits a search task to the owner of that fragment's controller, and attaches
 * a RefreshCallback2 to the returned Promise. Without a presenter it only hides the dialog.
 */
package app.order.dialog;

import android.view.View;

import app.order.ChargeType;
import app.order.Period;
import app.order.TradeType;
import app.selector.SelectorView;
import app.trading.CashflowController;
import app.trading.CashflowState;
import app.trading.DurationFormatter;
import app.trading.RefreshCallback2;
import app.trading.SwitchTask;
import app.trading.TradeFragmentBase;
import app.types.Consumer2;
import app.concurrent.Promise;

public final class ApplyConsumer implements Consumer2
{
	//FIELDS
	/////////////////////////////////////////////////
	
	public final FilterDialogBase screen;
	public final SelectorView typeSpinner, statusSpinner, sortSpinner;
		
	//CONSTRUCTORS
	/////////////////////////////////////////////////
	
	public ApplyConsumer(FilterDialogBase screen, SelectorView typeSpinner, SelectorView sortSpinner, SelectorView statusSpinner)
	{
		// FilterDialogBase passes its Period, TradeType and ChargeType selectors in that order, so
		// the casts in accept match what each field's selector was bound with.
		this.screen = screen;
		this.typeSpinner = typeSpinner;
		this.sortSpinner = sortSpinner;
		this.statusSpinner = statusSpinner;
	}
	
	//Callback
	/////////////////////////////////////////////////
	
	@Override //Consumer
	public void accept(Object target)
	{
		var screen = this.screen;
		var typeSpinner = this.typeSpinner;
		var sortSpinner = this.sortSpinner;
		var statusSpinner = this.statusSpinner;
		View view = (View) target;
		// The presenter and payloads are read into locals before hide(), and onDismiss in
		// FilterDialogBase nulls presenter3, so reading them first keeps them if dismissal clears
		// the fields.
		final DurationFormatter parent = screen.presenter3;
		final Period type = (Period) typeSpinner.payload;
		final TradeType sort = (TradeType) sortSpinner.payload;
		final ChargeType filters = (ChargeType) statusSpinner.payload;
		screen.hide();
		
		if ( parent != null)
		{
			final CashflowState state = (CashflowState) parent.argument;
			final TradeFragmentBase fragment = (TradeFragmentBase) parent.target;
			int indexNone = TradeFragmentBase.INDEX_NONE;
			// mState is the same object as state, so these writes change the presenter's argument
			// itself, and the RefreshCallback2 built from state later sees the new values.
			CashflowState mState = state;
			mState.instrument = filters;
			mState.account = sort;
			mState.period = type;
			final CashflowController presenter = (CashflowController) fragment.controller.getOwner();
			fragment.showProgress();
			
			// getClass() throws NullPointerException here if the owner is null, before any task is
			// built.
			presenter.getClass();
			final String mCategory = "search";
			SwitchTask hideKeyboard = new SwitchTask(presenter, mState, 0);
			Promise thenFilter = presenter.submitTask(mCategory, mState, hideKeyboard);
			RefreshCallback2 refresh = new RefreshCallback2(fragment, state);
			thenFilter.then(refresh);
		}
	}
}
