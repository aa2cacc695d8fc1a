package k0.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A {@link View.OnTouchListener} that checks whether a touch lands outside the
 * content area of a dialog. Touches inside are left alone; touches outside are
 * copied, marked as outside touches and handed to the dialog.
 */
public final class DialogTouchOutsideListener implements View.OnTouchListener {

    public final int offsetX;     // Left offset of the content area
    public final int offsetY;     // Top offset of the content area
    /**
     * Used only to place the rewritten event beyond the window edge on API levels below 28.
     */
    public final int touchSlop;   // Scaled window touch slop
    public final Dialog dialog;   // Target dialog instance

    /**
     * Constructs a new {@code DialogTouchOutsideListener}.
     *
     * @param dialog The dialog that will receive the rewritten touch events.
     * @param rect   Its left and top give the offset of the content area.
     */
    public DialogTouchOutsideListener(final Dialog dialog, final Rect rect) {
        // Only the left and top of rect are kept; its right and bottom are never read.
        this.dialog = dialog;

        // Store the top-left offset of the content area
        offsetX = rect.left;
        offsetY = rect.top;

        // Cache scaled touch slop for event coordinate offsets
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    /**
     * Called when a touch event is detected on the view.
     *
     * <p>This method:
     * <ul>
     *     <li>Calculates the bounds of the content view, shifted by the stored offsets</li>
     *     <li>Ignores touches inside those bounds (returns {@code false})</li>
     *     <li>If the touch is outside, copies the event:</li>
     *     <ul>
     *         <li>Converts {@link MotionEvent#ACTION_UP} to {@link MotionEvent#ACTION_OUTSIDE}</li>
     *         <li>On API &lt; 28, turns it into an {@link MotionEvent#ACTION_DOWN} just outside the window</li>
     *     </ul>
     *     <li>Passes the copied event to {@link Dialog#onTouchEvent(MotionEvent)}</li>
     * </ul>
     *
     * @param v          The view receiving the touch.
     * @param original   The original {@link MotionEvent}.
     * @return {@code true} if the dialog handled the event, {@code false} otherwise.
     */
    @Override
    public boolean onTouch(final View v, final MotionEvent original) {
        // Retrieve the content view
        final View content = v.findViewById(android.R.id.content);

        // Compute the bounds of the content area
        final int contentLeft   = offsetX + content.getLeft();
        // Right and bottom follow from width and height, e.g. offsetX 10, content left 5 and width
        // 100 give a span of 15 to 115.
        final int contentRight  = contentLeft + content.getWidth();
        final int contentTop    = offsetY + content.getTop();
        final int contentBottom = contentTop + content.getHeight();

        // Create RectF representation of content bounds
        final RectF contentRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);

        // If touch occurred inside content bounds, do not consume or redirect it
        if (contentRect.contains(original.getX(), original.getY())) {
            // Returning false leaves the touch to the view's normal handling, and no copy is made.
            return false;
        }

        // Copy the original event so it can be modified
        final MotionEvent event = MotionEvent.obtain(original);

        // If the original was an ACTION_UP (finger lifted), change it to ACTION_OUTSIDE
        if (original.getAction() == MotionEvent.ACTION_UP) {
            // Only an up becomes ACTION_OUTSIDE here; downs and moves keep their action.
            event.setAction(MotionEvent.ACTION_OUTSIDE);
        }

        // Below API 28 the event is sent as an ACTION_DOWN placed outside the window
        if (Build.VERSION.SDK_INT < 28) {
            // This overrides the ACTION_OUTSIDE set above, so every outside touch, moves included,
            // reaches the dialog as a down one pixel past the slop margin, e.g. slop 16 gives
            // (-17, -17).
            event.setAction(MotionEvent.ACTION_DOWN);
            event.setLocation(-touchSlop - 1, -touchSlop - 1);
        }

        // Runs for every outside touch, whatever its action, before the copy is dispatched.
        v.performClick();

        // Dispatch the modified MotionEvent to the dialog
        return dialog.onTouchEvent(event);
    }
}
