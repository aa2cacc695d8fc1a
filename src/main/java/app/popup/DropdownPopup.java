/*
 * Shows the items of a DialogModel as a list in a PopupWindow, below or above an anchor view. The
 * constructor inflates content with two arrows and a list, wires a SelectionAdapter and a vertical
 * layout manager, and reads sizes from resources. showAt loads the model into the adapter and
 * optionally scrolls to the selected index. It then estimates the list height from the item count,
 * dividers and margins, picks the side of the anchor with room, and sets the arrows. The back key
 * and dismiss() close the popup.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aysonsoftware.trader.ats.R;

import app.dialog.ActionItem;
import app.dialog.DialogModel;
import k0.thread.ListUtils;
import app.trade.view.SelectionAdapter;
import app.ui.decor.DividerItemDecoration;
import app.ui.widget.FixedRecyclerView;

/**
 * An advanced dropdown popup component.
 *
 * Features:
 * - Dynamically positions itself above/below anchor view.
 * - Supports arrows, dividers, a minimum width and a maximum list height.
 * - Can be used for dropdown menus, selection lists, etc.
 */
public final class DropdownPopup implements View.OnKeyListener
{
	public final Context context;

    public final PopupWindow popup;
    public final FixedRecyclerView list;

    /**
     * The adapter used to bind data to the RecyclerView.
     * This handles the display of each dropdown item.
     */
    public final SelectionAdapter adapter;

    /**
     * The layout manager for the RecyclerView (vertical list).
     */
    public final LinearLayoutManager layoutManager;

    /**
     * Layout parameters for the RecyclerView (list),
     * whose margins are part of the computed popup height.
     */
    public final ViewGroup.MarginLayoutParams listParams;

    // UI
    public final ImageView topArrow, bottomArrow;

	/**
	 * Replaced by every showAt call.
	 */
	public volatile ItemSelectListener listener;

	/**
	 * For these settings -1 means unset, and the sizes are used only when positive; the
	 * constructor replaces maxHeight's -1 with a resource dimension.
	 */
	public int maxHeight = -1;
    public int minWidth = -1;
    public int backgroundRes = -1;
	/**
	 * When true, the first showAt adds one divider decoration, which is kept and reused by later
	 * calls.
	 */
	public boolean decorate = true;

	/**
	 * itemHeight is the estimated height of one row; topOffset and bottomOffset are taken off the
	 * space measured above and below the anchor.
	 */
	public final float itemHeight, topOffset, bottomOffset;
	public DividerItemDecoration decoration;
	public boolean arrowsEnabled = false;

	public DropdownPopup(Context context)
	{
		this.context = context;
		View content = View.inflate(context, R.layout.bz, null);
		content.setOnKeyListener(this);

		topArrow = content.findViewById(R.id.m8);
		bottomArrow = content.findViewById(R.id.m6);
		list = content.findViewById(R.id.m7);

		adapter = new SelectionAdapter(this);
		list.setAdapter(adapter);

		// 1 = vertical
		layoutManager = new LinearLayoutManager(1);
		list.setLayoutManager(layoutManager);

		listParams = (ViewGroup.MarginLayoutParams) list.getLayoutParams();

		// The last argument makes the window focusable, so its content can receive the back key
		// handled in onKey.
		popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popup.setBackgroundDrawable
		(
			new ColorDrawable(Color.TRANSPARENT)
		);

		maxHeight = content
		.getResources()
		.getDimensionPixelSize(R.dimen.ay);

		itemHeight = context
		.getResources()
		.getDimension(R.dimen.dl);

		topOffset = context
		.getResources()
		.getDimension(R.dimen.b2);

		bottomOffset = context
		.getResources()
		.getDimension(R.dimen.es);
		

		popup.setOutsideTouchable(true);
		// With clipping off, the window may extend beyond the screen bounds.
		popup.setClippingEnabled(false);
		popup.update();
	}

	public void dismiss()
	{
		if (popup != null
			&& popup.isShowing()
		) 
		{
			popup.dismiss();
		}
	}

	public void showAt(View anchor, DialogModel model, ItemSelectListener listener)
	{
		if (anchor == null) return;

		// A popup that is already showing is closed first, so showAsDropDown below places it
		// afresh.
		if (popup.isShowing()) dismiss();

		this.listener = listener;

		if (decorate && decoration == null)
		{
			decoration = new DividerItemDecoration(context, false);
			list.addItemDecoration(decoration);
		}

		// Without a background resource, the list keeps whatever background it had before.
		if (backgroundRes != -1 ) list.setBackgroundResource(backgroundRes);

		if (adapter != null)
		{
			// The model's items are copied into the adapter's own list, and the model is kept as
			// the adapter's selection.
			adapter.selection = model;
			ListUtils.replaceAll(adapter.items, model.items);
			adapter.notifyDataSetChanged();
		}

		// A negative selectedIndex leaves the scroll position as it was.
		if (model.selectedIndex >= 0)
		{
			// scroll to the initial position with an offset of 100
			layoutManager.x = model.selectedIndex;
            layoutManager.y = 100;
            if (layoutManager.z != null) layoutManager.z.a = -1;
            layoutManager.k0();
		}

		Rect bounds = new Rect();
		int[] location = new int[2];
		int width = 0;
		int xoff = 0;
		int yoff = 0;

		anchor.getLocationOnScreen(location);
		anchor.getWindowVisibleDisplayFrame(bounds);

		width = anchor.getWidth();
		int height = anchor.getHeight();

		// The popup is widened and moved left by the difference, so its right edge stays at the
		// anchor's: an anchor 200 wide with a minWidth of 300 gives a width of 300 and an xoff of
		// -100.
		if (minWidth > 0 && width < minWidth)
		{
			xoff = -(minWidth - width);
			width = minWidth;
		}

		int totalItems = model.items.size();

		// One divider is counted per item; the count is zero without a decoration or a divider
		// drawable.
		int dividersHeight = decoration == null
						   ? 0
		: decoration.divider == null
		? 0
		: decoration.divider.getIntrinsicHeight() * totalItems;

		int contentHeight = listParams.topMargin
						  + dividersHeight
						  + listParams.bottomMargin;

		// Example: bounds.bottom 1800, anchor top 1000, anchor height 100 and bottomOffset 20 give
		// 680.5, which rounds to 681.
		int spaceBelow = Math
		.round(bounds.bottom - location[1] - height - bottomOffset + 0.5f);

		int spaceAbove = Math
		.round(location[1] - bounds.top - topOffset + 0.5f);

		boolean showAbove = true;
		// Example: 5 items of 48 px plus 16 px of margins and dividers give 256.5, rounded to 257;
		// a positive maxHeight then caps it.
		int height2 = Math.round(itemHeight * totalItems + contentHeight + 0.5f);

		if (maxHeight > 0 ) height2 = Math.min(maxHeight, height2);

		// If the list fits below, it goes below. If it fits only above, it goes above at full
		// height. If it fits on neither side, it goes above only when spaceBelow is at most four
		// fifths of spaceAbove, and it takes all of that side's space: 400 below against 600 above
		// gives 400 <= 480, so it goes above with a height of 600.
		if (height2 >= spaceBelow)
		{
			if (height2 < spaceAbove)
			{
				// only enough space to position above anchor
				showAbove = true;
			}
			else
			{
				// showAbove or below, whichever is better
				showAbove = spaceBelow <= spaceAbove * 4 / 5;
				height2 = showAbove ? spaceAbove : spaceBelow;
			}
		}
		else
		{
			// enough space to position below anchor
			showAbove = false;
		}

		if (showAbove)
		{
			// showAsDropDown places the popup's top at the anchor's bottom, so moving up by the
			// popup's height plus the anchor's height puts its bottom at the anchor's top.
			yoff = -height2 - height;
		}

		popup.setHeight(height2);
		// Only the arrow facing the anchor is shown: the top arrow when the list is below, the
		// bottom arrow when it is above, and neither unless arrowsEnabled.
		topArrow.setVisibility
		(
			!showAbove && arrowsEnabled
		? View.VISIBLE
		: View.GONE
		);
		bottomArrow.setVisibility
		(
			showAbove && arrowsEnabled
		? View.VISIBLE
		: View.GONE
		);
		popup.setWidth(width);
		popup.showAsDropDown
		(
			anchor,
			xoff,
			yoff
		);

		// Runs after the popup is shown: when the anchor's x minus the leftward shift is negative,
		// the visible arrow is moved left by that shift from its current x.
		if (location[0] - Math.abs(xoff) < 0)
		{
			ImageView activeArrow =
			topArrow.getVisibility() == View.VISIBLE
			? topArrow
			: bottomArrow;

			float x = activeArrow.getX();

			if (topArrow.getVisibility() == View.VISIBLE)
			{
				topArrow.setX(x - Math.abs(xoff));
			}
			if (bottomArrow.getVisibility() == View.VISIBLE)
			{
				bottomArrow.setX(x - Math.abs(xoff));
			}
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent ev)
	{
		// Other keys return false, so they are not consumed here.
		if (keyCode != KeyEvent.KEYCODE_BACK) return false;

		dismiss();
		return true;
	}

	public interface ItemSelectListener
	{
		void onItemSelected(int index, ActionItem item);
	}
}
