/*
 * Static view helpers that avoid redundant updates: many compare the wanted state with the view's
 * current state or with its tag and write only when they differ, and the vararg forms apply the
 * single-view helper to each view. The tag-based helpers store their comparison key in the view's
 * tag, so using two of them on one view makes each overwrite the other's key. RepeatClickListener,
 * DebouncedClickListener and FocusChangeAdapter handle touch, click and focus events.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.math.BigDecimal;

import k0.thread.CopyUtils;
import app.types.Consumer2;
import app.types.Provider;

// View helpers that skip updates when nothing has changed
public final class ViewUtils {

    public static final BigDecimal minIntDecimal = new BigDecimal(Integer.MIN_VALUE);

    /**
     * Returns true when the view already holds a non-null tag equal to value, false after storing
     * value; a null value is stored and reported as a change on every call.
     */
    public static <T> boolean updateTag(View view, final T value) {
        if (null != view.getTag() && CopyUtils.equalsNullSafe(view.getTag(), value)) {
            // found with cached value
            return true;
        }
        // Update view with the value
        view.setTag(value);
        return false;
    }

    /**
     * When the id has no resource entry, the numeric id is returned as text instead.
     */
    public static String getResourceName(final View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException nfe) {
            return String.valueOf(view.getId());
        }
    }

    public static boolean isVisible(final View view) {
        return null != view && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Uses the measured, not the laid-out, size: a view at screen (10, 20) measured 100 by 50
     * yields Rect(10, 20, 110, 70). A null view gives null.
     */
    public static Rect getBoundsOnScreen(View view) {
        if (null == view) {
            return null;
        }
        int[] location = new int[2];
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + width, location[1] + height);
    }

    /**
     * The check compares cacheValue, not the color, so the caller must change cacheValue whenever
     * newColor should differ; a null cacheValue reapplies the color every time.
     */
    public static void setBackgroundColorIfChanged(final View view, final Integer cacheValue, final int newColor) {
        if (null != view.getTag() && view.getTag().equals(cacheValue)) {
            // found with cached value
            return;
        }
        // Update view with the value
        view.setTag(cacheValue);
        view.setBackgroundColor(newColor);
    }

    public static void setEnabledIfChanged(final View view, final boolean enableState) {
        if (null != view && view.isEnabled() != enableState) {
            view.setEnabled(enableState);
        }
    }

    /**
     * Null entries are skipped by setEnabledIfChanged.
     */
    public static void setAllEnabled(final boolean enable, final View... views) {
        for (View view : views) {
            setEnabledIfChanged(view, enable);
        }
    }

    public static void setClickListener(final View.OnClickListener listener, final View view) {
        if (null != view) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListeners(final View.OnClickListener listener, final View... views) {
        for (View view : views) {
            setClickListener(listener, view);
        }
    }

    /**
     * Writes the tag unconditionally; null views are skipped.
     */
    public static void setTags(final BigDecimal value, final View... views) {
        for (View view : views) {
            if (null != view) {
                view.setTag(value);
            }
        }
    }

    /**
     * parent must be non-null; a missing child leaves findViewById returning null, which
     * setTextResource ignores.
     */
    public static void setChildText(final View parent, final int viewId, final int resourceId) {
        final TextView textView = (TextView) parent.findViewById(viewId);
        setTextResource(textView, resourceId);
    }

    public static void setTextResource(final TextView textView, final int textResourceId) {
        if (null == textView) {
            return;
        }
        // A resource id of 0 or less leaves the current text in place.
        if (textResourceId > 0) {
            textView.setText(textResourceId);
        }
    }

    /**
     * A null data value never matches, since the stored tag stays null, so the text is set on each
     * call.
     */
    public static void setTextIfChanged(final TextView view, final Serializable data, final int textResourceId) {
        if (null != view.getTag() && CopyUtils.equalsNullSafe(view.getTag(), data)) {
            // result has not changed, skip setting the text
            return;
        }
        view.setTag(data);
        view.setText(textResourceId);
    }

    /**
     * The provider runs only when the tag changed, so building the text is skipped for repeated
     * tags; its result must be a CharSequence.
     */
    public static void setLazyText(final TextView view, final Object tag, final Provider textProvider) {
        if (null != view.getTag() && CopyUtils.equalsNullSafe(view.getTag(), tag)) {
            // result has not changed, skip setting the text
            return;
        }
        view.setTag(tag);
        view.setText((CharSequence) textProvider.get());
    }

    /**
     * Unlike the enable and visibility loops, every view must be non-null, as
     * setTextColorIfChanged reads it directly.
     */
    public static <T> void setTextColors(final int color, final TextView... foo) {
        for (TextView view : foo) {
            setTextColorIfChanged(view, color);
        }
    }

    public static void setTextColorIfChanged(final TextView view, final int color) {
        if (view.getCurrentTextColor() != color) {
            view.setTextColor(color);
        }
    }

    /**
     * Each view compares the same tag, so the provider may run once per view whose tag differs.
     */
    public static void setLazyTexts(final Serializable tag, final Provider textProvider, final TextView... foo) {
        for (TextView view : foo) {
            setLazyText(view, tag, textProvider);
        }
    }

    public static void setVisibilityAll(final int visibility, final View... views) {
        for (View view : views) {
            setVisibilityIfChanged(view, visibility);
        }
    }

    public static void setVisibilityIfChanged(final View view, final int visibilityNewState) {
        if (null != view && view.getVisibility() != visibilityNewState) {
            view.setVisibility(visibilityNewState);
        }
    }

    public static class FocusChangeAdapter implements View.OnFocusChangeListener {

        /**
         * Called when the focus state of a view has changed.
         *
         * @param v        The view whose state has changed.
         * @param hasFocus The new focus state of v.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // intentionally left blank for concrete extensions
        }
    }

    /**
     * Repeats clicks while a view is held: ACTION_DOWN clicks once and schedules run after
     * initialDelayMillis, and run clicks again and reschedules itself every repeatDelayMillis
     * until activePointerId is reset to -1 by up, cancel or a move outside bounds.
     */
    public static final class RepeatClickListener implements Runnable, View.OnTouchListener {

        public final View.OnClickListener clickListener;
        public final Handler handler;
        public final View view;
        public final long initialDelayMillis;
        public final long repeatDelayMillis;

        /**
         * bounds is in the parent's coordinates, taken from the view's left, top, right and bottom
         * at ACTION_DOWN.
         */
        public volatile Rect bounds;
        public volatile int activePointerId = -1;

        public RepeatClickListener(final View.OnClickListener clickListener, final Handler handler,
                            final View view, final long initialDelayMillis,
                            final long repeatDelayMillis) {
            this.view = view;
            this.initialDelayMillis = initialDelayMillis;
            this.repeatDelayMillis = repeatDelayMillis;
            this.handler = handler;
            this.clickListener = clickListener;
        }

        /**
         * Called when a touch event is dispatched to a view. This allows listeners to
         * get a chance to respond before the target view.
         *  @param view   The view the touch event has been dispatched to.
         * @param motion The MotionEvent object containing full information about
         *               the event.
         * @return True if the listener has consumed the event, false otherwise.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public final boolean onTouch(final View view, final MotionEvent motion) {

            switch (motion.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Selection is set on the touched view, while clicks are reported for the view
                    // given to the constructor.
                    view.setSelected(true);
                    bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                    clickListener.onClick(this.view);
                    activePointerId = motion.getPointerId(0);
                    handler.postDelayed(this, initialDelayMillis);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    view.setSelected(false);
                    activePointerId = -1;
                    handler.removeCallbacks(this);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Motion coordinates are view-local, so left and top are added to compare with
                    // bounds: with bounds (100, 50, 200, 90), a touch at (120, 10) maps to (220,
                    // 60), which is outside and stops repeating; the view stays selected until up
                    // or cancel.
                    int x = view.getLeft() + (int) motion.getX();
                    int y = view.getTop() + (int) motion.getY();
                    if (null != bounds && !bounds.contains(x, y)) {
                        activePointerId = -1;
                        handler.removeCallbacks(this);
                    }
                    break;

                case MotionEvent.ACTION_POINTER_UP:
                    // Extracts the index of the lifted pointer from the action bits.
                    int pointerIndex = (motion.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;

                    int pointerId = motion.getPointerId(pointerIndex);

                    if (pointerId == activePointerId) {
                        // If the tracked pointer lifts, tracking moves to one of the first two
                        // pointers: index 0 lifting hands over to index 1, and any other index to
                        // index 0.
                        int newPointerIndex = (0 == pointerIndex ? 1 : 0);
                        activePointerId = motion.getPointerId(newPointerIndex);
                    }
                    break;

                default:
                    break;
            }
            // Returning true consumes every event, so the view's own touch handling does not run.
            return true;
        }

        @Override
        public final void run() {
            if (-1 == activePointerId) {
                return;
            }

            clickListener.onClick(view);
            handler.postDelayed(this, repeatDelayMillis);
        }
    }

    /**
     * Passes a click on only when more than intervalMillis (600 by default) have passed since the
     * last passed click: with a click at t, one at t+300 is dropped and one at t+601 passes.
     * Dropped clicks do not move the window, and the no-argument constructor leaves callback null
     * until assigned.
     */
    public static class DebouncedClickListener implements View.OnClickListener {

        public final long intervalMillis;
        public Consumer2 callback;
        public long lastClickMillis = 0;

        public DebouncedClickListener() {
            this.intervalMillis = 600L;
        }

        public DebouncedClickListener(final Consumer2 callback) {
            this(600L, callback);
        }

        public DebouncedClickListener(final long intervalMillis, final Consumer2 callback) {
            this.intervalMillis = intervalMillis;
            this.callback = callback;
        }

        @Override
        public final void onClick(View v) {
            final long now = System.currentTimeMillis();
            if (Math.abs(now - lastClickMillis) > intervalMillis) {
                lastClickMillis = now;
                if (null != callback) {
                    callback.accept(v);
                }
            }
        }
    }
}
