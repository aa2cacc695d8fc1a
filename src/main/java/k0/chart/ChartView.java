/*
 * A custom View that turns touch, pinch, resize and attach/detach events into actions queued on a
 * ChartRenderer, and paints whatever bitmap that renderer's draw task holds. The touch listener
 * feeds the scale detector first and skips single-touch handling while a pinch runs. Horizontal
 * pinches zoom in steps during the gesture, except on the intraday timeframe, where one result is
 * reported to the renderer's listener when the pinch ends. The renderer is started on attach and
 * stopped on detach, so the view works only while it sits in a window.
 */
package k0.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.concurrent.TimeUnit;

import app.chart.action.ResizeAction;
import app.chart.action.ScaleAction;
import app.chart.action.TouchAction;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import chart.model.ChartData;
import chart.model.Preferences;
import app.order.Timeframe;
import app.trade.model.FlaggedRecord;
import app.types.BaseRenderer;

public class ChartView extends View {
    public final boolean enabled = true;
    public final Paint paint = new Paint();
    /**
     * controller and renderer always refer to the same ChartRenderer instance, which the
     * constructor creates.
     */
    public final ChartRenderer controller;
    public final ChartRenderer renderer;
    public final ScaleGestureDetector scaleDetector;
	/**
	 * Written on attach and detach; volatile so a read from any thread sees the latest value.
	 */
	public volatile boolean detached = false;

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Context ctx = getContext();
        controller = new ChartRenderer(this);
        renderer = controller;
        // The listener returns true for every event, so this view consumes all touches it
        // receives.
        OnTouchListener touchListener = new TouchListener();
        setOnTouchListener(touchListener);
        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener = new ScaleListener();
        scaleDetector = new ScaleGestureDetector(ctx, scaleGestureListener);
    }

    public final class TouchListener implements OnTouchListener {
        // 1 for a horizontal drag, -1 for a vertical one, 0 while undecided
        public int direction = 0;
        /**
         * Hold the position from the last down or move, and are reset to 0 on up or cancel.
         */
        public float lastX = 0;
        public float lastY = 0;

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            ChartView chart = ChartView.this;
            // While the data cache has a handler, the scale detector is not fed, so no pinch can
            // begin and every event goes through the switch below.
            boolean flag = chart.controller.viewport.dataCache.hasHandler();

            if (chart.enabled && !flag) {
                chart.scaleDetector.onTouchEvent(event);
            }
            // During a pinch the event is consumed without a TouchAction, so two-finger movement
            // does not also pan.
            if (chart.scaleDetector.isInProgress()) {
                return true;
            }
            int action = event.getAction();

            // Masking strips the pointer index, so ACTION_POINTER_DOWN and ACTION_POINTER_UP fall
            // into the default branch and are handled like moves.
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    direction = 0;
                    lastX = event.getX();
                    lastY = event.getY();
                    chart.sendTouch(event, lastX, lastY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    direction = 0;
                    // Up and cancel still send the final touch before the stored position is
                    // cleared.
                    chart.sendTouch(event, lastX, lastY);
                    lastX = 0;
                    lastY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                default:
                    // Direction is fixed at the first move with any displacement and kept until
                    // the next down, up or cancel. For dx 12, dy 5 it is 1 (horizontal); for dx 3,
                    // dy 3 it is -1, because ties are not strictly greater; for 0, 0 it stays 0
                    // and the next move retries.
                    if (direction == 0) {
                        float dx = Math.abs(event.getX() - lastX);
                        float dy = Math.abs(event.getY() - lastY);
                        direction = dx != 0 || dy != 0 ? (dx > dy) ? 1 : -1 : 0;
                    }
                    chart.sendTouch(event, lastX, lastY);
                    // Updated after sendTouch, so each call receives the previous position rather
                    // than the current one.
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
            }

            // Horizontal drags stay with the chart instead of the parent
            view.getParent().requestDisallowInterceptTouchEvent(direction > 0);
            return true;
        }
    }

    public final void sendTouch(MotionEvent event, float lastX, float lastY) {
        // flags carries the raw action, pointer index bits included, unlike the masked value used
        // in the switch.
        FlaggedRecord flaggedRecord = new FlaggedRecord();
        flaggedRecord.flags = event.getAction();
        flaggedRecord.x = event.getX();
        flaggedRecord.y = event.getY();
        controller.enqueue(new TouchAction(flaggedRecord));
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

    public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public float lastSpan = 0;
        public float startSpan = 0;

        @Override
        public final boolean onScaleBegin(ScaleGestureDetector detector) {
            // Only the horizontal span is tracked, so vertical finger spread does not zoom.
            startSpan = detector.getCurrentSpanX();
            lastSpan = startSpan;
            return true;
        }

        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            ChartView chart = ChartView.this;
            Timeframe timeframe = chart.controller.viewport.settings.period;
            if (timeframe != Timeframe.INTRADAY) {
                float x = detector.getFocusX();
                Preferences preferences = chart.controller.viewport.preferences;
                float currentSpan = detector.getCurrentSpanX();
                // Positive when the fingers moved closer. For lastSpan 400 and currentSpan 330,
                // span is 70, and with a SCALE_STEP of 60 this sends ScaleAction(x, 70) and sets
                // lastSpan to 330. Smaller changes leave lastSpan alone, so movement accumulates
                // until it reaches a step.
                float span = lastSpan - currentSpan;
                float scaleStep = (Float) preferences.get(60f, "SCALE_STEP");
                if (Math.abs(span) >= scaleStep) {
                    chart.controller.enqueue(new ScaleAction(x, span));
                    lastSpan = currentSpan;
                }
            }
            // Returning false makes the detector treat the event as unhandled, so it keeps
            // accumulating from its earlier span.
            return false;
        }

        @Override
        public final void onScaleEnd(ScaleGestureDetector detector) {
            ChartView chart = ChartView.this;
            ChartData controller = chart.controller.viewport;
            if (controller.settings.period == Timeframe.INTRADAY) {
                Preferences preferences = controller.preferences;

                // On the intraday timeframe the whole gesture is measured once, from its start.
                // For startSpan 500 ending at 380, span is 120, which passes a step of 60 and
                // reports shrinking as true.
                float span = startSpan - detector.getCurrentSpanX();
                float scaleStep = (Float) preferences.get(60f, "SCALE_STEP");
                if (Math.abs(span) >= scaleStep) {
                    ChartRenderer root = chart.controller;
                    boolean shrinking = span > 0;
                    ChartListener callback = root.listener;
                    if (callback != null) {
                        callback.onVisibilityChanged(root, shrinking);
                    }
                }
            }
            // Reset so the next gesture does not start from stale spans.
            startSpan = 0;
            lastSpan = 0;
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The action carries no dimensions; only the fact of a resize is queued.
        ResizeAction resizeAction = new ResizeAction();
        controller.enqueue(resizeAction);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The bitmap stays null until the draw task produces one, and until then nothing is drawn;
        // otherwise it is drawn unscaled at the top-left corner.
        Bitmap image = controller.drawTask.bitmap;
        if (image != null) {
            canvas.drawBitmap(image, 0, 0, paint);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        // Stops the renderer with a zero timeout, in milliseconds.
        BaseRenderer.stop(controller, 0L, TimeUnit.MILLISECONDS);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Restarts the renderer each time the view is attached, so a detach and reattach resumes
        // rendering.
        BaseRenderer.start(controller);
    }
}
