package app.ui.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.types.PairConsumer;

public final class TouchClickListener implements View.OnTouchListener {

    public final PairConsumer<View, MotionEvent> callback;
    public final TextView textView;
    public final long intervalMillis;
    public long lastClickMillis = 0;

    /**
     * -1 means the current press must not produce a click; 0 means it may.
     */
    public volatile int pressState = -1;

    /**
     * Calls the callback when a touch is released, at most once per interval.
     * A touch that only moves the focus to a text view showing an error is not passed on.
     * @param intervalMillis
     * @param textView the text view to check, or null to use the touched view
     * @param callback
     */
    public TouchClickListener(final long intervalMillis, final TextView textView, final PairConsumer<View, MotionEvent> callback) {
        this.callback = callback;
        this.textView = textView;
        this.intervalMillis = intervalMillis;
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressState = 0;
                // Without a text view, the touched view must itself be a TextView, or the cast
                // throws.
                TextView view = (null != textView) ? textView : (TextView) v;
                if (null != view.getError() && !view.hasFocus()) {
                    // Not focused view, but has error, check again
                    view.requestFocus();
                    // This touch only moves focus, so its release is ignored.
                    pressState = -1;
                    break;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                // Only ACTION_DOWN sets pressState again; the release does not reset it.
                if (-1 == pressState) {
                    break;
                }
                final long now = System.currentTimeMillis();
                // Starting from 0 lets the first release through. For example, with interval 500,
                // releases at 1000 and 1400 pass only the first.
                if (Math.abs(now - lastClickMillis) > intervalMillis) {
                    lastClickMillis = now;
                    if (null != callback) {
                        callback.accept(v, event);
                    }
                }
            default:
                break;
        }
        // Every event is consumed, so the view's own touch handling never runs.
        return true;
    }
}
