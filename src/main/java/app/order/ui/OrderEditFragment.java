/*
 * Dialog fragment that drives a NumberPad from a PadConfig. onShow hands the config to the pad and
 * sets its starting value, then shows or hides rows by order type. It labels each tagged footer
 * child with a signed step and binds repeating add or subtract tasks to it. Finally it attaches
 * the action and pad listeners. viewBinding and formState must both be set before onShow runs.
 */
package app.order.ui;

import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.dialog.ManagedDialogFragment;
import app.http.dispatch.DispatchTask;
import app.keypad.NumberPad;
import app.keypad.PadConfig;
import app.keypad.PadListener;
import app.model.CallbackAdapter;
import app.order.OrderType;
import k0.task.DispatchRunnable;
import app.ui.util.ViewUtils;
import app.work.DialogAction;

public class OrderEditFragment extends ManagedDialogFragment
{
	public NumberPad viewBinding;
	public PadConfig formState;

	/**
	 * volatile, so a callback stored from one thread is visible to others.
	 */
	public volatile CallbackAdapter pendingRequest;

	@Override
	public final Object getCustomView()
	{
		return formState;
	}

	@Override
	public final void onShow()
	{
		NumberPad pad = viewBinding;
		final PadConfig config = formState;

		pad.config = config;
		pad.setValue(config.defaultValue);
		final OrderType orderType = config.formatter;
		OrderType tpSlType = OrderType.TP_SL;
		// TP_SL shows unitLabel and keypadLayout; TRAIL shows keypadLayout; MARKET shows hintView
		// and rowLayout; LIMIT shows rowLayout.
		ViewUtils.setVisibilityIfChanged(pad.unitLabel, orderType == tpSlType ? View.VISIBLE : View.GONE);
		ViewUtils.setVisibilityIfChanged(pad.hintView, orderType == OrderType.MARKET ? View.VISIBLE : View.GONE);
		ViewUtils.setVisibilityIfChanged(pad.footerLayout, pad.config.allowNegative ? View.VISIBLE : View.GONE);

		ViewUtils.setVisibilityIfChanged(pad.keypadLayout, orderType == tpSlType || orderType == OrderType.TRAIL ? View.VISIBLE : View.GONE);

		ViewUtils.setVisibilityIfChanged(pad.rowLayout, orderType == OrderType.MARKET || orderType == OrderType.LIMIT ? View.VISIBLE : View.GONE);

		final int repeatDelay = 600;
		final int repeatInterval = 100;

		if(config.allowNegative)
		{
			final int count = pad.footerLayout.getChildCount();

			for(int i = 0; i < count; ++i)
			{
				View child = pad.footerLayout.getChildAt(i);

				// Untagged children are skipped and keep their text and listeners.
				if(child.getTag() == null)
				{
					continue;
				}

				// tags look like "+2" or "-1": sign and power of ten of the step
				final String tag = String.valueOf(child.getTag());
				final boolean hasPlusSign = tag.startsWith("+");
				final boolean hasMinusSign = tag.startsWith("-");
				final String numberPart = tag.substring(1);
				// The tag must be one character followed by an integer, or parseInt throws.
				final int multiplierPow = Integer.parseInt(numberPart);
				final int scaleAdj = pad.config.scale - multiplierPow;
				// Example: initialValue 0.25, scale 2 and tag "+1" give 0.25 × 10 = 2.50 and
				// scaleAdj 1. Rounding UP at scale 1 gives 2.5, so the label reads "+2.5".
				BigDecimal totalValue = pad.config.initialValue.multiply(BigDecimal.TEN.pow(multiplierPow));
				// A negative scaleAdj is clamped to 0 so the step never gains a negative scale.
				BigDecimal scaledValue = totalValue.setScale(Math.max(scaleAdj, 0), RoundingMode.UP);

				if(hasPlusSign)
				{
					((TextView) child).setText("+" + scaledValue);

					pad.bindRepeat(repeatDelay, repeatInterval, child, new DispatchTask(6, pad, scaledValue));
				}
				if(hasMinusSign)
				{
					((TextView) child).setText("-" + scaledValue);
					pad.bindRepeat(repeatDelay, repeatInterval, child, new DispatchRunnable(8, pad, scaledValue));
				}
			}
		}

		pad = viewBinding;
		pad.actionListener = new DialogAction(this, 17);
		pad.listener = new OrderEditFragment.PadCallback();
	}

	/**
	 * Hands PadListener a reference to this fragment through outer.
	 */
	private class PadCallback extends PadListener
	{
		PadCallback() { outer = OrderEditFragment.this; }
	}
}
