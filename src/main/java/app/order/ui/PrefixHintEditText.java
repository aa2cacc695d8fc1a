/*
 * EditText whose hint can be resized by a styled integer attribute, and whose context-menu actions
 * are guarded. If the platform handler throws, the action id, text and selection are sent to
 * Analytics and false is returned instead of letting the error propagate.
 */
package app.order.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import app.config2.Analytics;
import app.resources.AttrIds;
import app.ui.util.SpanUtils;

@SuppressLint("AppCompatCustomView")
public class PrefixHintEditText extends EditText
{
	public PrefixHintEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		final String defaultHint = getHint() != null ? getHint().toString() : "";

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrIds.attrGroupTwo);
		// The value is -1 when the attribute is absent. No span is applied unless the size is
		// positive and the hint is not empty.
		final int prefixHintSize = typedArray.getInt(0, -1);
		typedArray.recycle();

		if(prefixHintSize > 0 && defaultHint.length() > 0)
		{
			setHint(SpanUtils.getSizedSpannable(prefixHintSize, defaultHint));
		}
	}

	public <T extends View> T findView(int resource)
	{
		return findViewById(resource);
	}

	@Override
	public final void onSelectionChanged(int selStart, int selEnd)
	{
		super.onSelectionChanged(selStart, selEnd);

		getText();
	}

	@Override
	public final boolean onTextContextMenuItem(int id)
	{
		// Text and selection are captured before the call, so the log shows the state the action
		// started from.
		final String text = getText().toString();
		final int selectionStartBefore = getSelectionStart();
		final int selectionEndBefore = getSelectionEnd();

		try
		{
			boolean superResult = super.onTextContextMenuItem(id);
			return superResult;
		}
		catch(final Throwable error)
		{
			final StringBuilder builder = new StringBuilder(512);
			// The bounds are ordered so start is at most end even for a backward selection.
			final int selectionStartAfter = Math.min(selectionStartBefore, selectionEndBefore);
			final int selectionEndAfter = Math.max(selectionStartBefore, selectionEndBefore);
			builder.append("id: ").append(id).append(", text: ").append(text).append(", start: ").append(selectionStartAfter).append(", end: ").append(selectionEndAfter);
			final String message = builder.toString();
			Analytics.logException("#66", message, error);
			return false;
		}
	}
}
