/*
 * Parses the text of a NumberInputView into its value after each edit. Empty text sets the value
 * to null, while a lone point or sign gives zero. Text that BigDecimal cannot parse empties the
 * field and leaves the value as it was.
 */
package app.order.ui;

import android.text.Editable;

import java.math.BigDecimal;

import k0.thread.StringUtils;
import app.ui.util.TextWatcherAdapter;

public final class DecimalTextWatcher extends TextWatcherAdapter
{
	public final NumberInputView view;

	public DecimalTextWatcher(NumberInputView view)
	{
		this.view = view;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		if(editable.length() == 0)
		{
			view.value = null;
			return;
		}
		String input = editable.toString();
		if(this.view.formatted)
		{
			// Grouping commas are stripped because BigDecimal's string constructor rejects them.
			input = input.replace(",", "");
		}
		// a lone point or sign counts as no number
		String[] tokens = {".", "+", "-"};
		for(final String token : tokens)
		{
			if(StringUtils.equalsNullSafe(input, token))
			{
				input = "";
				break;
			}
		}
		final int flags = StringUtils.ZERO;
		// A trailing point is dropped, so "12." is read as 12 while the fraction is still being
		// typed.
		if(input.endsWith("."))
		{
			input = input.substring(0, input.length() - 1);
		}
		if(StringUtils.isEmpty(input))
		{
			view.value = BigDecimal.ZERO;
			return;
		}
		try
		{
			view.value = new BigDecimal(input);
		}
		catch(Throwable t)
		{
			view.editText.setText("");
		}
	}
}
