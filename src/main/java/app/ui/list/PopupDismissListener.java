/*
 * Resets an arrow's rotation to 0 when a popup closes. Type 0 treats the target as an
 * AmountViewHolder and resets its expand icon; any other type treats it as a SelectorView and
 * resets its arrow. A target of the wrong class throws ClassCastException.
 */
package app.ui.list;

import android.widget.PopupWindow;

import app.selector.SelectorView;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int type;
    public final Object target;

    public PopupDismissListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onDismiss() {
        switch (this.type) {
            case 0:
                ((AmountAdapter.AmountViewHolder) this.target).clickedIcon.setRotation(0.0f);
                return;
            default:
                ((SelectorView) this.target).arrow.setRotation(0.0f);
                return;
        }
    }
}
