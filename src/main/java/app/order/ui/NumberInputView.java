/*
 * Numeric entry widget: an EditText between decrement and increment views that repeat while held,
 * plus an error icon with a tooltip. Typed text first passes through filter, which caps the number
 * of fractional digits and the overall length; DecimalTextWatcher then parses it into value.
 * setValue works the other way. It snaps a number down to a multiple of step, clamps it to
 * minValue and maxValue, and rescales it to decimalPlaces. It then posts the formatted text
 * through handler and notifies listener.
 */
package app.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

import app.dialog2.DialogClickListener;
import app.order.ConditionType;
import app.order.OrderType;
import app.popup.Tooltip2;
import app.trading.ui.ActionClickListener;
import app.ui.util.DecimalFormatCache;
import app.ui.util.TouchClickListener;
import app.ui.util.ViewUtils;
import app.work.DialogAction;

public class NumberInputView extends LinearLayout implements InputFilter
{
	public final Handler handler;
	public final EditText editText;

	public final Tooltip2 repeatHelper;

	public final ImageView decrementButton;

	public final ImageView incrementButton;

	public final ImageView errorIcon;

	/**
	 * Current number; null when the field is empty. Written by setValue and by DecimalTextWatcher.
	 */
	public BigDecimal value;

	public final Tooltip2.Mode mode = Tooltip2.Mode.CUSTOM;
	/**
	 * Digits allowed after the point; filter, getMaxLength and setValue all read it.
	 */
	public int decimalPlaces = 0;
	public int maxDigits = 0;
	public final boolean groupingEnabled = true;

	/**
	 * Bounds used by setValue, where null means no bound on that side; step is the unit that
	 * setValue snaps values to.
	 */
	public BigDecimal maxValue, minValue, step;

	public boolean editable = true;

	/**
	 * Always true, so the text carries grouping separators: the watcher strips them and filter
	 * reserves room for them.
	 */
	public final boolean formatted = true;
	/**
	 * DOWN truncates when rescaling, so 1.239 at two places becomes 1.23.
	 */
	public final RoundingMode roundingMode = RoundingMode.DOWN;
	public OrderDialogFragment host;
	public ValueListener listener;

	public static final int defaultValue;

	static
	{
		defaultValue = 0;
	}

	public ValueOperator calculator = null;
	public OrderType orderType = null;

	public NumberInputView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		inflate(getContext(), R.layout.bn, this);

		final View container = this;

		final ImageView toggleButton;

		toggleButton = container.findViewById(R.id.iz);
		editText = container.findViewById(R.id.j3);
		errorIcon = container.findViewById(R.id.iy);

		decrementButton = container.findViewById(R.id.j0);
		incrementButton = container.findViewById(R.id.j1);
		handler = new Handler(Looper.myLooper());

		minValue = BigDecimal.ZERO;
		// decimalPlaces is still 0 here, so step starts at 1; with 2 places it would be 0.01.
		step = BigDecimal.ONE.movePointLeft(decimalPlaces);
		setBackgroundResource(R.drawable.bx);

		getActivity();

		repeatHelper = new Tooltip2(errorIcon);

		ViewUtils.setClickListener(new app.settings.adapter.ActionClickListener(this, 4), this.errorIcon);

		setEnabled(true);

		// The view itself serves as the only input filter.
		editText.setFilters(new InputFilter[]{this});
		editText.setInputType(InputType.TYPE_NULL);
		editText.addTextChangedListener(new DecimalTextWatcher(this));

		final View.OnTouchListener longPressListener = new TouchClickListener(600L, null, new DialogAction(this, 16));

		if(editText != null)
		{
			editText.setOnTouchListener(longPressListener);
		}

		final View decrementView = container.findViewById(R.id.ix);

		View incrementView = container.findViewById(R.id.j2);

		final long delayMs = 600;
		final long intervalMs = 100;

		// Each side view gets a repeating touch listener driven by handler, using the 600 and 100
		// millisecond timings above.
		decrementView.setOnTouchListener(new ViewUtils.RepeatClickListener(new DialogClickListener(this, 2), handler, decrementView, delayMs, intervalMs));
		incrementView.setOnTouchListener(new ViewUtils.RepeatClickListener(new ActionClickListener(this, 2), handler, incrementView, delayMs, intervalMs));
	}

	/**
	 * Returns the context itself when it is an Activity, or else the base of a ContextWrapper one
	 * level down; returns null otherwise.
	 */
	public final k0.d1.i getActivity()
	{
		Context context = getContext();

		if(context instanceof Activity)
		{
			return (k0.d1.i) context;
		}
		if(getContext() != null && context instanceof ContextWrapper)
		{
			return (k0.d1.i) ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	/**
	 * Character budget before grouping: maxDigits when positive, else the integer digits of
	 * maxValue plus the decimals and a point, else 127. Example: maxValue 9999.5 with two places
	 * gives setScale(0, DOWN) = 9999, which is 4 digits, so the budget is 4 + 2 + 1 = 7.
	 */
	public final int getMaxLength()
	{
		int safeMaxDigits = maxDigits;

		if(safeMaxDigits > 0)
		{
			safeMaxDigits = this.maxDigits;
		}
		else
		{
			BigDecimal maxValue = this.maxValue;

			if(maxValue != null)
			{
				int integerDigits = maxValue.setScale(0, RoundingMode.DOWN).toPlainString().length();
				safeMaxDigits = integerDigits + decimalPlaces + (decimalPlaces > 0 ? 1 : 0);
			}
			else
			{
				safeMaxDigits = 127;
			}
		}
		return safeMaxDigits;
	}

	/**
	 * Chooses by mode ordinal. With 1, errorIcon is shown only when there is a message, and the
	 * tooltip shows the message only if the icon is on screen. With 2, the message is set as the
	 * EditText error, padded with spaces; null clears it. Any other ordinal does nothing.
	 */
	public final void showError(String message)
	{
		int ordinal = this.mode.ordinal();

		if(ordinal != 1)
		{
			if(ordinal == 2)
			{
				String output = null;

				if(message != null)
				{
					output = message.concat("       ");
				}
				this.editText.setError(output);
			}
		}
		else
		{
			if(message == null)
			{
				repeatHelper.getActivity();
			}
			int visibility = message != null ? View.VISIBLE : View.GONE;
			this.errorIcon.setVisibility(visibility);

			if(errorIcon.isShown())
			{
				repeatHelper.show(message);
			}
		}
	}

	public final void setHintResource(int value)
	{
		if(this.editText != null) this.editText.setHint(value);
	}

	/**
	 * Example with step 0.05, minValue 0, maxValue 10 and two places: 3.17 minus its remainder
	 * 0.02 gives 3.15, which lies within the bounds and already has scale 2. A null input passes
	 * through as null and clears the text. step must not be zero, since remainder throws
	 * ArithmeticException on zero.
	 */
	public final void setValue(final BigDecimal initialVal)
	{
		BigDecimal validVal = initialVal;

		if(validVal != null)
		{
			// The remainder keeps the sign of the dividend, so negative values also snap toward
			// zero.
			validVal = initialVal.subtract(initialVal.remainder(this.step));
		}

		if(validVal != null)
		{
			validVal = minValue == null ? validVal : validVal.max(minValue);
		}
		if(validVal != null)
		{
			validVal = maxValue == null ? validVal : validVal.min(maxValue);
		}

		if(validVal != null)
		{
			if(validVal.scale() != decimalPlaces) validVal = validVal.setScale(decimalPlaces, roundingMode);
		}

		this.value = validVal;

		String valueToPut = validVal == null ? "" : ((!formatted) ? validVal.toPlainString() : DecimalFormatCache.getFormat(decimalPlaces).format(validVal.setScale(decimalPlaces, roundingMode)));

		handler.post(new k0.d1.b(this, editText, valueToPut, 2));

		if(listener != null)
		{
			// The listener receives a null change type and the snapped value, which may differ
			// from initialVal.
			listener.onValueChanged(null, validVal);
		}
	}

	/**
	 * Returning null accepts the edit unchanged, an empty string rejects it, and a subsequence
	 * keeps only as much of the inserted text as fits.
	 */
	@Override
	public final CharSequence filter(final CharSequence source, final int start, final int end, final Spanned dest, final int destStart, final int destEnd)
	{
		if(end > start)
		{
			final String source1 = dest.toString();
			// Builds the text as it would read after the edit. Example: "1.2" with two places plus
			// "34" typed at the end gives "1.234", which has three fractional digits and is
			// rejected.
			final String inputString = source1.substring(0, destStart) + source.subSequence(start, end) + source1.substring(destEnd);
			final int indexOfDot = inputString.indexOf(".");

			if(indexOfDot >= 0)
			{
				final int fractionalDigits = inputString.length() - indexOfDot - 1;
				if(fractionalDigits > this.decimalPlaces) return "";
			}
		}

		int maxLength = this.getMaxLength();

		// leave room for the grouping separators
		if(this.formatted)
		{
			// Adds one character for every three allowed, so a budget of 7 becomes 9.
			int i = maxLength / 3;
			maxLength += i;
		}

		// Subtracts the characters that survive outside the replaced range, which leaves the room
		// free for the new text.
		maxLength -= dest.length() - (destEnd - destStart);

		if(maxLength > 0)
		{
			if(maxLength >= end - start) return null;

			int endIndex = start + maxLength;
			// Pulls the cut back one character so a surrogate pair is not split.
			if(Character.isHighSurrogate(source.charAt(endIndex - 1))) --endIndex;

			// If nothing fits after the cut, control falls through to the rejection below.
			if(endIndex != start) return source.subSequence(start, endIndex);
		}

		final String resultStr = "";
		return resultStr;
	}

	@Override
	public final Handler getHandler()
	{
		return this.handler;
	}

	public <T extends View> T findView(int resource)
	{
		return findViewById(resource);
	}

	@Override
	public final void onVisibilityChanged(View changedView, int visibility)
	{
		if(isAttachedToWindow() && visibility != View.VISIBLE)
		{
			repeatHelper.getActivity();
		}
	}

	/**
	 * The enabled state is stored on the EditText; setEnabled keeps both buttons in line with it.
	 */
	@Override
	public final boolean isEnabled()
	{
		return this.editText.isEnabled();
	}

	@Override
	public final void setEnabled(final boolean enabled)
	{
		this.editText.setEnabled(enabled);
		this.decrementButton.setEnabled(enabled);
		this.incrementButton.setEnabled(enabled);
	}

	public interface ValueListener
	{
		void onValueChanged(ConditionType changeType, BigDecimal newValue);
	}

	public interface ValueOperator
	{
		BigDecimal add(BigDecimal currentValue, BigDecimal valueToAdd);

		BigDecimal subtract(BigDecimal currentValue, BigDecimal valueToSubtract);
	}
}
