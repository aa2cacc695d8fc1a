// Stand-in for the wheel picker view (Android-WheelView; the code names it app.ui.picker.NumberPicker) driven by the project's app.scroll tasks.
package app.ui.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.scroll.MessageHandler;
import app.scroll.ScrollTask;
import k0.ranges.Range;

/**
 * Wheel of the items of a Range: five rows shown, the middle one selected. Dragging moves
 * scrollOffset, a fling runs FlingTask and a release snaps to the nearest row through ScrollTask;
 * once it rests, changeListener is told (MessageHandler 3000).
 */
public class NumberPicker extends View {

    public enum ScrollAction { CLICK, FLING, DRAG }

    public static final int VISIBLE_ROWS = 5;

    public Range range;
    public String suffix;
    public Object changeListener;
    public boolean wrapAround;

    /** Pixels scrolled away from initialIndex; one row is itemHeight. */
    public int scrollOffset;
    public float itemHeight;
    public int initialIndex;

    public final MessageHandler handler = new MessageHandler(this);
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> flingFuture;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final GestureDetector gestureDetector;
    public float lastY;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = 36 * density;
        gestureDetector = new GestureDetector(context, new FlingScrollListener(this));
    }

    public final int getItemCount() {
        return range == null ? 0 : Math.max(0, range.getCount());
    }

    public final int getCurrentIndex() {
        int count = getItemCount();
        if (count == 0) {
            return 0;
        }
        int index = initialIndex + Math.round(scrollOffset / itemHeight);
        if (wrapAround) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    public final void setCurrentIndex(int index) {
        cancelScroll();
        initialIndex = index;
        scrollOffset = 0;
        invalidate();
    }

    /** The range changed: the selection is kept inside it. */
    public final void refreshItems() {
        setCurrentIndex(getCurrentIndex());
    }

    public final void cancelScroll() {
        ScheduledFuture<?> future = flingFuture;
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
        }
        flingFuture = null;
    }

    public final void stopFling() {
        cancelScroll();
    }

    /** Snaps to the nearest row. */
    public final void startScroll(ScrollAction action) {
        // The action is ignored and the snap distance is always recomputed, whereas WheelView
        // recomputes it only for FLING and DRAG.
        cancelScroll();
        float rest = ((scrollOffset % itemHeight) + itemHeight) % itemHeight;
        int distance = (int) (rest > itemHeight / 2 ? itemHeight - rest : -rest);
        flingFuture = scheduler.scheduleWithFixedDelay(new ScrollTask(this, distance), 0, 10, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * VISIBLE_ROWS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        int step = (int) Math.floor(scrollOffset / itemHeight);
        float shift = scrollOffset - step * itemHeight;
        float centerY = getHeight() / 2f;
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        for (int row = -VISIBLE_ROWS / 2 - 1; row <= VISIBLE_ROWS / 2 + 1; row++) {
            int index = initialIndex + step + row;
            if (wrapAround) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + row * itemHeight - shift;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2;
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            String text = range.itemAt(index);
            if (selected && suffix != null) {
                text = text + suffix;
            }
            canvas.drawText(text, getWidth() / 2f, y - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelScroll();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release without a fling always snaps as a drag, so tapping a row does not
                // select it, unlike WheelView, which scrolls toward a tapped row with CLICK.
                if (!fling) {
                    startScroll(ScrollAction.DRAG);
                }
                break;
        }
        return true;
    }
}
