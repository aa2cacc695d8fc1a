/*
 * Cleans up a SelectorView's transient UI when the view leaves the window; attaching does nothing.
 * On detach it cancels the tooltip and dismisses any pending dropdown popup. If the bottom sheet
 * is marked visible, it also clears that flag.
 */
package app.selector;

import android.view.View;

import app.dialog.LayoutDialogFragment;
import app.popup.DropdownPopup;
import app.popup.Tooltip2;

public final class AttachListener implements View.OnAttachStateChangeListener {

    public final SelectorView owner;

    public AttachListener(SelectorView selectorView) {
        owner = selectorView;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {

    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        final SelectorView selectorView = owner;

        final LayoutDialogFragment layoutDialogFragment = selectorView.bottomSheet;

        Tooltip2 tooltip2 = selectorView.tooltip;
        if (tooltip2 != null) {
            tooltip2.cancel();
        }

        final DropdownPopup dropdownPopup = selectorView.pendingCancel;
        if (dropdownPopup != null) {
            dropdownPopup.dismiss();
        }

        boolean active = layoutDialogFragment != null
                && layoutDialogFragment.visible;
        if (active) {
            // Clearing visible first means a later detach finds the sheet inactive and leaves it
            // alone.
            layoutDialogFragment.visible = false;
            if (!layoutDialogFragment.resumed) {
                layoutDialogFragment.t0(false, false);
            }
        }
    }
}
