/*
 * Fills the filter dialog on show. It sets the same string as title and OK text, hides cancel,
 * labels three rows, and builds a DialogModel for each row's selector from an enum, preselecting
 * the entry equal to the matching field of filterState. The OK button gets a debounced
 * ApplyConsumer, which is given the Period, TradeType and ChargeType selectors in that order.
 * onDismiss drops the state and the presenter.
 */
package app.order.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ManagedDialogFragment;
import app.format2.NumberFormatter;
import app.order.ChargeType;
import app.order.Period;
import app.order.TradeType;
import app.selector.SelectorView;
import app.dialog.ActionItem;
import app.dialog.DialogModel;
import app.trading.CashflowState;
import app.trading.DurationFormatter;
import app.ui.util.ViewUtils;

public class FilterDialogBase extends ManagedDialogFragment
{
	//FIELDS
	/////////////////////////////////////////////////////////////////
	
	//root
	public LinearLayout typeRow;
	public LinearLayout sortRow;
	public LinearLayout statusRow;
	
	public Button cancelButton;
	public Button applyButton;
	public TextView titleText;
	
	//args
	public volatile DurationFormatter presenter3;
	/**
	 * onShow dereferences filterState for every row, so it must be non-null by then; onDismiss
	 * clears it along with presenter3.
	 */
	public volatile CashflowState filterState;
	
	//OVERRIDE
	/////////////////////////////////////////////////////////////////
	
	@Override
	public final Object getCustomView()
	{
		return filterState;
	}
	
	@Override
	public final void onShow()
	{
		Button okButton = applyButton;
		final int okTextRes = R.string.e9;
		
		// The title and the OK button use the same string resource.
		titleText.setText( R.string.e9 );
		cancelButton.setVisibility(View.GONE);
		okButton.setText(okTextRes);
		// Each row holds its selector under id k8 and its label under id k7, so one pair of ids
		// serves all three rows.
		SelectorView primaryButton = typeRow.findViewById(R.id.k8);
		SelectorView sortSpinner = sortRow.findViewById(R.id.k8);
		SelectorView statusSpinner = statusRow.findViewById(R.id.k8);
		int primaryViewId = R.id.k7;
		ViewUtils.setChildText(typeRow, primaryViewId, R.string.yc);
		ViewUtils.setChildText(sortRow, primaryViewId, R.string.yd);
		ViewUtils.setChildText(statusRow, primaryViewId, R.string.yb);
		
		//Bind type selector
		{
			final var filterType = filterState;
			// getClass() throws NullPointerException here if filterState is null.
			filterType.getClass();
			final var typeSpinner = primaryButton;
			final var selector = new DialogModel();
			
			java.util.List<ActionItem> options = selector.items;
			int noType = R.string.ds;
			// Item 0 is a none entry with a null value, labelled from R.string.ds with "---"
			// passed as the fallback.
			String first = NumberFormatter.textOrFallback( noType, "---" );
			ActionItem item = new ActionItem();
			item.label = first;
			item.value = null;
			options.add( item );
			for (TradeType value : TradeType.values())
			{
				first = NumberFormatter.enumLabel( value, "" );
				item = new ActionItem( first, value, 0 );
				options.add(item);
			}
			
			// There is no break, so the last match wins, and enum constants compare by identity.
			// Example: if account is the second TradeType constant, item 2 is selected because the
			// none entry shifts every constant by one; a null account selects item 0.
			final int index = options.size();
			for (int i = 0; i < index; i++)
			{
				item = options.get(i);
				if (item.value == filterType.account)
					selector.selectedIndex = i;
			}
			
			typeSpinner.bindModel(selector);
		}
		
		//Bind sort selector
		{
			final var filterType = filterState;
			filterType.getClass();
			final var typeSpinner = sortSpinner;
			final var model = new DialogModel();
			
			java.util.List<ActionItem> options = model.items;
			int noType = R.string.ds;
			String first = NumberFormatter.textOrFallback( noType, "---" );
			ActionItem action = new ActionItem();
			action.label = first;
			action.value = null;
			options.add( action );
			// The sort row lists ChargeType and preselects from filterState.instrument, with the
			// same none entry first.
			for (var value : ChargeType.values())
			{
				first = NumberFormatter.enumLabel( value, "" );
				action = new ActionItem( first, value, 0 );
				options.add(action);
			}
			
			final int index = options.size();
			for (int i = 0; i < index; i++)
			{
				action = options.get(i);
				if (action.value == filterType.instrument)
					model.selectedIndex = i;
			}
			
			typeSpinner.bindModel(model);
		}
		
		//Bind status selector
		{
			final var filterType = filterState;
			filterType.getClass();
			final var typeSpinner = statusSpinner;
			final var model = new DialogModel();
			
			java.util.List<ActionItem> options = model.items;
			// The status row has no none entry, so a null period matches no item and selectedIndex
			// keeps its DialogModel default.
			for (var value : Period.values())
			{
				var first = NumberFormatter.enumLabel( value, "" );
				var action = new ActionItem( first, value, 0 );
				options.add(action);
			}
			
			final int index = options.size();
			for (int i = 0; i < index; i++)
			{
				var action = options.get(i);
				if (action.value == filterType.period)
					model.selectedIndex = i;
			}
			
			typeSpinner.bindModel(model);
		}
		
		//Act on primary
		okButton.setOnClickListener( new ViewUtils.DebouncedClickListener( new ApplyConsumer(this, statusSpinner, primaryButton, sortSpinner) ) );
	}

	@Override
	public final void onDismiss(DialogInterface dialog)
	{
		super.onDismiss(dialog);
		
		// Clearing the arguments stops a dismissed dialog from holding the state and presenter;
		// onShow needs new ones before it runs again.
		filterState = null;
		presenter3 = null;
	}
}
