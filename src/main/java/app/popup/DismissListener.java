/*
 * When the tooltip's popup closes, removes its attach-state listener from the anchor, so a later
 * detach no longer calls dismiss.
 */
package app.popup;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener
{
    public final Tooltip owner;

    public DismissListener(Tooltip owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        owner.anchor.removeOnAttachStateChangeListener(owner.attachListener);
    }
}
