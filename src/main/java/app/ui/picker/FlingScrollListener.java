/*
 * Turns a fling gesture into a repeating task. Each fling first stops the picker's previous fling,
 * then schedules a FlingTask with the vertical velocity every 5 ms, starting at once, and keeps
 * the future on the picker.
 */
package app.ui.picker;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.scroll.FlingTask;

import java.util.concurrent.TimeUnit;

public final class FlingScrollListener extends GestureDetector.SimpleOnGestureListener {

    public final NumberPicker picker;

    public FlingScrollListener(NumberPicker picker) {
        this.picker = picker;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float resultX, float resultY) {
        picker.stopFling();
        // Only velocityY is passed on; horizontal velocity is ignored, and returning true marks
        // the fling as handled.
        picker.flingFuture = picker.scheduler.scheduleWithFixedDelay(
                new FlingTask(picker, resultY),
                0, 5, TimeUnit.MILLISECONDS
        );
        return true;
    }
}
