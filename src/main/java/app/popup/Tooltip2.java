package app.popup;

import android.graphics.Color;
import android.view.View;

import com.aysonsoftware.trader.ats.R;

import app.backpress.ActionRunnable;

/**
 * Error tooltip of one anchor (a field's error icon): shows a message in a Tooltip below (or,
 * with arrowUpFlag, above) the anchor, and remembers it so a tap on the icon shows it again.
 */
public final class Tooltip2
{
	/** How a field shows its error (NumberInputView.showError): nothing, its error icon with this tooltip, or the EditText's own error. */
	public enum Mode { NONE, CUSTOM, SYSTEM }

	public final View anchor;
	// One builder under both names the callers use.
	public final Tooltip.Builder builder;
	public final Tooltip.Builder arrow;
	public Tooltip current;
	public CharSequence message;

	public Tooltip2(View anchor)
	{
		this.anchor = anchor;
		this.builder = new Tooltip.Builder(anchor);
		this.arrow = this.builder;
		builder.color = Color.parseColor("#E53935");
		builder.textColor = Color.WHITE;
		builder.arrowResId = R.drawable.bx;
		builder.cornerRadius = builder.arrowPadding;
		builder.outsideTouchable = true;
	}

	public void show(CharSequence text)
	{
		message = text;
		show();
	}

	/** Shows the last message again; nothing when there is none. */
	public void show()
	{
		hide();
		if (message == null)
		{
			return;
		}
		builder.text = message;
		current = new Tooltip(builder);
		anchor.addOnAttachStateChangeListener(current.attachListener);
		current.container.getViewTreeObserver().addOnGlobalLayoutListener(current.layoutListener);
		anchor.post(new ActionRunnable(current, 7));
	}

	public void hide()
	{
		Tooltip shown = current;
		current = null;
		if (shown != null && shown.popup.isShowing())
		{
			shown.popup.dismiss();
		}
	}

	public void cancel()
	{
		hide();
	}

	public void stop()
	{
		hide();
	}

	public void getActivity()
	{
		hide();
	}
}
