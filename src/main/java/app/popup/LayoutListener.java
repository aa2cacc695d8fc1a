/*
 * Once the tooltip's container has been laid out, centers the arrow horizontally under the
 * anchor's center and moves it 1 px toward the text. It removes itself first, so it runs once for
 * each registration. Both positions come from the on-screen bounds of the anchor and the
 * container.
 */
package app.popup;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.ui.util.ViewUtils;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final Tooltip owner;

    public LayoutListener(Tooltip owner)
    {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout()
    {
        owner.container.getViewTreeObserver()
        .removeOnGlobalLayoutListener(owner.layoutListener);

        int arrowWidth = owner.arrow.getWidth();
        float padLeft = owner.container.getPaddingLeft();

        Rect anchorBounds =
        ViewUtils.getBoundsOnScreen(owner.anchor);

        Rect containerBounds =
        ViewUtils.getBoundsOnScreen(owner.container);

        float y = owner.arrow.getTop()
                + (owner.arrowUp
                   ? -1f
            : 1f);

        // Example: a container 200 wide and an arrow 20 wide give arrowX 90; container centerX 500
        // and anchor centerX 460 shift it to rx 50.
        float arrowX = (containerBounds.width() / 2f) - (arrowWidth / 2f);

        // Calculate offset between tooltip center and anchor center
        float rx = arrowX - (containerBounds.centerX() - anchorBounds.centerX());

        // Keep the arrow inside the container on the right
        if
        (
            rx > padLeft
            && (rx + arrowWidth) + padLeft > containerBounds.width()
        )
        {
            rx = containerBounds.width() - arrowWidth - padLeft;
        }

        owner.arrow.setX(rx);
        owner.arrow.setY(y);
    }
}
