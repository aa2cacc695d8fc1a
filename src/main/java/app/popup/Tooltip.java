/*
 * Builds a tooltip popup from a Builder: a rounded, colored TextView and a tinted arrow image
 * stacked in a vertical LinearLayout. The arrow sits below the text when arrowUpFlag is set and
 * above it otherwise. Listener objects share the instance's fields: attachListener dismisses the
 * popup when the anchor detaches, DismissListener removes that listener again on dismissal, and
 * LayoutListener places the arrow using the container's and anchor's bounds. Clicks on the
 * container go to an ActionClickListener holding this tooltip.
 */
package app.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import app.dialog2.ActionClickListener;

/**
 * Customizable tooltip popup component.
 *
 * Features:
 * - Background color, text color, arrow style.
 * - Arrow above or below the text, aligned with the anchor.
 * - Dismiss on anchor detach.
 */
public final class Tooltip
{
	/**
	 * Created before the constructor body runs; it reads container, arrow and anchor only when
	 * invoked, by which time they are assigned.
	 */
	public final LayoutListener layoutListener = new LayoutListener(this);

	// Dismisses the popup when the anchor is detached from its window
	public final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener()
	{
		@Override
		public void onViewAttachedToWindow(View view) {}

		@Override
		public void onViewDetachedFromWindow(View view)
		{
			Tooltip.this.popup.dismiss();
		}
	};

	public final PopupWindow popup;
	public final boolean focusable;
	public final View anchor;
	public final boolean arrowUp;
	public final ImageView arrow;
	public final LinearLayout container;
	
	public Tooltip(Builder b)
	{
		arrowUp = b.arrowUpFlag;
		anchor = b.anchorView;
		focusable = b.focusableFlag;

		popup = new PopupWindow(b.context);

		GradientDrawable shape = new GradientDrawable();
		shape.setColor(b.color);
		shape.setCornerRadius(b.cornerRadius);

		Resources res = b.context.getResources();
		TextView text = new TextView(b.context);
		// The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
		// second time.
		int textSize = res.getDimensionPixelSize(R.dimen.e7);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams
		(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		);

		text.setLayoutParams(textParams);
		text.setTextColor(b.textColor);
		text.setBackground(shape);
		text.setText(b.text);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		text.setPadding(b.textPadding, b.textPadding, b.textPadding, b.textPadding);

		arrow = new ImageView(b.context);
		// One arrow drawable serves both directions; it is rotated 180 degrees when arrowUpFlag is
		// set.
		arrow.setRotation(b.arrowUpFlag ? 180f : 0f);
		arrow.setBackgroundResource(b.arrowResId);
		// mutate() gives this arrow its own drawable state, so the color filter does not spread to
		// other users of the same resource.
		arrow.getBackground().mutate().setColorFilter(b.color, PorterDuff.Mode.SRC_ATOP);

		arrow.setLayoutParams
		(new LinearLayout.LayoutParams
		(
			b.arrowWidth,
			b.arrowHeight
		));

		container = new LinearLayout(b.context);
		container.setOrientation(LinearLayout.VERTICAL);
		// Horizontal padding only; LayoutListener reads paddingLeft to keep the arrow inside on
		// the right.
		container.setPadding(b.arrowPadding, 0, b.arrowPadding, 0);
		container.setOnClickListener(new ActionClickListener(this, 2));

		LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams
		(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		);
		container.setLayoutParams(containerParams);

		// The order of the views decides the arrow's side: text then arrow puts the arrow beneath
		// the text.
		if (b.arrowUpFlag)
		{
			container.addView(text);
			container.addView(arrow);
		}
		if (!b.arrowUpFlag)
		{
			container.addView(arrow);
			container.addView(text);
		}

		popup.setContentView(container);
		popup.setOutsideTouchable(b.outsideTouchable);
		// A ColorDrawable with no color set draws nothing, so only the text shape and the arrow
		// are visible.
		popup.setBackgroundDrawable(new ColorDrawable());
		popup.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

		// Pairs with attachListener: once dismissed, the tooltip stops listening for the anchor's
		// detach.
		popup.setOnDismissListener
		(new DismissListener(this));
	}

	// Builder class
	public static final class Builder
	{
		public final Context context;
		public final View anchorView;

		/**
		 * The caller sets these before passing the builder to the Tooltip constructor; unset ones
		 * keep Java defaults of false, 0 or null.
		 */
		public boolean arrowUpFlag;
		public boolean focusableFlag;
		public boolean outsideTouchable;

		public int arrowResId;
		public int color;

		public CharSequence text;
		public int textColor;

		public float cornerRadius;
		public final int arrowWidth;
		public final int arrowHeight;
		public final int arrowPadding;
		public final int textPadding;

		public Builder(View anchor)
		{
			context = anchor.getContext();
			anchorView = anchor;

			// Sizes in dp are converted with the screen density and truncated: a density of 2.75
			// gives an arrow 27 by 16 px and padding of 13 px, reused for the text padding.
			float dp = context.getResources().getDisplayMetrics().density;
			arrowWidth = (int) (10 * dp);
			arrowHeight = (int) (6 * dp);
			arrowPadding = (int) (5 * dp);
			textPadding = arrowPadding;
		}
	}
}
