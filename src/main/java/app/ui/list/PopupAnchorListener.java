/*
 * Opens AmountAdapter's shared dropdown at the tapped row's hint view and fills it with that row's
 * detail lines. It acts only when the row's expand icon is visible and the row has popup data, and
 * it dismisses any popup already showing first. The window height is the total height of the lines
 * plus margins and dividers, fitted into the space below or above the anchor. The window is at
 * least popupState.position pixels wide and extends leftward from the anchor when it is wider than
 * the anchor. After the popup is shown, the icon turns 180 degrees, and a PopupDismissListener
 * turns it back when the popup closes.
 */
package app.ui.list;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.dialog.DialogModel;
import k0.thread.ListUtils;
import app.types.Consumer2;
import app.ui.decor.DividerItemDecoration;
import app.ui.picker2.BackKeyListener;
import app.ui.picker2.ItemAdapter;
import app.ui.util.ViewUtils;

public final class PopupAnchorListener implements Consumer2 {
    public final AmountAdapter host;
    public final AmountAdapter.AmountViewHolder holder;
    public final CellModel item;

    public PopupAnchorListener(
            AmountAdapter host,
            AmountAdapter.AmountViewHolder holder,
            CellModel item
    ) {
        this.host = host;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void accept(Object obj) {
        View v2 = (View) obj;
        BackKeyListener popupState = host.popupState;
        AmountAdapter.AmountViewHolder amountViewHolder = holder;
        View clickedIcon = amountViewHolder.clickedIcon;
        if (ViewUtils.isVisible(clickedIcon)) {
            DialogModel dialogModel = item.popup;
            if (dialogModel != null) {
                View hintView = amountViewHolder.expandedImage;
                if (hintView == null) {
                    popupState.getClass();
                } else {
                    if (popupState.popup.isShowing()) {
                        PopupWindow popup2 = popupState.popup;
                        if (popup2 != null && popup2.isShowing()) {
                            popupState.popup.dismiss();
                        }
                    }
                    // The divider decoration is created on the first open only and kept in
                    // popupState, so later opens don't add a second one.
                    if (popupState.decoration == null) {
                        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(popupState.context, false);
                        popupState.decoration = dividerItemDecoration;
                        popupState.owner.addItemDecoration(dividerItemDecoration);
                    }
                    // The adapter keeps the model and replaces its list contents with the model's
                    // items before a full refresh.
                    ItemAdapter itemAdapter = popupState.adapter;
                    if (itemAdapter != null) {
                        itemAdapter.items2 = dialogModel;
                        ListUtils.replaceAll(itemAdapter.items, dialogModel.items);
                        itemAdapter.notifyDataSetChanged();
                    }
                    Rect rect = new Rect();
                    int[] iArr = new int[2];
                    // Both the anchor position and the visible display frame are in screen
                    // coordinates, so they can be subtracted directly.
                    hintView.getLocationOnScreen(iArr);
                    hintView.getWindowVisibleDisplayFrame(rect);
                    int width = hintView.getWidth();
                    int height = hintView.getHeight();
                    int minWidth = popupState.position;
                    int xOffset;
                    // A narrow anchor widens to minWidth and shifts left by the difference. For
                    // example, an anchor 200 wide with minWidth 300 gives width 300 and xOffset
                    // -100. A minWidth of zero or less turns this off.
                    if (minWidth > 0 && width < minWidth) {
                        xOffset = -(minWidth - width);
                        width = minWidth;
                    } else {
                        xOffset = 0;
                    }
                    int size = dialogModel.items.size();
                    DividerItemDecoration dividerItemDecoration2 = popupState.decoration;
                    int intrinsicHeight;
                    if (dividerItemDecoration2 == null) {
                        intrinsicHeight = 0;
                    } else {
                        Drawable divider = dividerItemDecoration2.divider;
                        // Divider space is one intrinsic divider height per item, or zero when
                        // there is no drawable.
                        intrinsicHeight = (divider == null ? 0 : divider.getIntrinsicHeight()) * size;
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams = popupState.layoutParams;
                    int marginsHeight = marginLayoutParams.bottomMargin + marginLayoutParams.topMargin + intrinsicHeight;
                    // Adding 0.5 before rounding pushes the result up. For example, touchX 48, 3
                    // items and 19 pixels of margins and dividers give round(163.5) = 164.
                    int popupHeight = Math.round(popupState.touchX * size + marginsHeight + 0.5f);
                    boolean showBelow = true;
                    // Space above is the gap from the frame top to the anchor top minus
                    // scrollOffset; space below is the gap from the anchor bottom to the frame
                    // bottom minus touchY.
                    int spaceAbove = Math.round(iArr[1] - rect.top - popupState.scrollOffset + 0.5f);
                    int spaceBelow = Math.round(rect.bottom - iArr[1] - height - popupState.touchY + 0.5f);
                    // open above the anchor when there is not enough room below
                    if (popupHeight >= spaceBelow) {
                        // If the full height fits above, the popup opens there at full size.
                        // Otherwise it fits on neither side: below is kept unless it has at most
                        // four fifths of the room above, and the height is clipped to the chosen
                        // side.
                        if (popupHeight < spaceAbove) {
                            showBelow = false;
                        } else {
                            // Worked example: height 500, space below 300 and space above 400 give
                            // 400 * 4 / 5 = 320. Since 300 <= 320, the popup opens above with
                            // height 400.
                            if (spaceBelow <= spaceAbove * 4 / 5) {
                                showBelow = false;
                            }
                            if (showBelow) {
                                popupHeight = spaceBelow;
                            } else {
                                popupHeight = spaceAbove;
                            }
                        }
                    }
                    // showAsDropDown places the window at the anchor's bottom-left corner, so
                    // opening above moves it up by its own height plus the anchor's height.
                    int yOffset = !showBelow ? 0 - popupHeight - height : 0;
                    popupState.popup.setHeight(popupHeight);
                    // The up arrow shows when the popup is below the anchor and the down arrow
                    // when it is above; 8 is GONE and 0 is VISIBLE.
                    popupState.upArrow.setVisibility(!showBelow ? 8 : 0);
                    popupState.downArrow.setVisibility(!showBelow ? 0 : 8);
                    popupState.popup.setWidth(width);
                    popupState.popup.showAsDropDown(hintView, xOffset, yOffset);
                    // Translations are reset on each open, so a shift from an earlier open doesn't
                    // carry over.
                    popupState.upArrow.setTranslationX(0f);
                    popupState.downArrow.setTranslationX(0f);
                    // When the widened popup would start left of the screen edge (anchor x minus
                    // the widening is negative), the visible arrow moves left by the widening
                    // amount.
                    if (iArr[0] - Math.abs(xOffset) < 0) {
                        float x = (popupState.upArrow.getVisibility() == 0 ? popupState.upArrow : popupState.downArrow).getX();
                        if (popupState.upArrow.getVisibility() == 0) {
                            popupState.upArrow.setX(x - Math.abs(xOffset));
                        }
                        if (popupState.downArrow.getVisibility() == 0) {
                            popupState.downArrow.setX(x - Math.abs(xOffset));
                        }
                    }
                }
                clickedIcon.setRotation(180.0f);
                // Type 0 selects the view-holder branch in PopupDismissListener; the listener is
                // replaced on each open.
                PopupDismissListener popupDismissListener = new PopupDismissListener(amountViewHolder, 0);
                PopupWindow popupWindow = popupState.popup;
                if (popupWindow != null) {
                    popupWindow.setOnDismissListener(popupDismissListener);
                }
            }
        }
    }
}
