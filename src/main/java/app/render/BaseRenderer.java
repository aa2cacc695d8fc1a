/*
 * Base class for chart painters that gates each draw phase through the task's strategy and
 * supplies shared drawing helpers. init, evaluate and draw each ask task.strategy whether their
 * DrawCheck phase is accepted, and only then call the matching onInit, onEval or onDraw hook that
 * subclasses override. The static helpers map a data value to a screen y as bottomValue - (value -
 * lowValue) * heightPerValue, so larger values sit higher. They then either fill a quad on a
 * canvas or append a segment to a PointBuffer. Each instance keeps a Paint, a set of enabled
 * element ids, and a per-id PointBuffer cache that persists across calls.
 */
package app.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.area.AreaProvider;
import k0.chart2.ChartRenderer;
import k0.chart2.DrawCheck;
import app.model4.Callback;
import app.order.PriceStep;
import app.chart.ChartElement;
import app.chart.ChartElement.ElementId;
import app.paint.Painter;
import k0.path.PointBuffer;
import chart.model.ChartData;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public abstract class BaseRenderer implements Painter {
    public final Logger2 font;
    public final Paint paint;
    public final HashSet<ElementId> enabledFlags;
    public final k0.j9.i<String, Rect> boundsCache;
    public final HashMap<String, PointBuffer> paintCache;
    public int type;

    public BaseRenderer(String font, int type) {
        this.paint = new Paint();
        this.enabledFlags = new HashSet<>(8);
        this.boundsCache = new k0.j9.i<>();
        this.paintCache = new HashMap<>();
        this.type = type;
        this.font = LoggerFactory.getLogger(font);
    }

    @Override
    public final int getType() {
        return type;
    }


    public static void fillQuad(
            float x0, double v0,
            float x1, double v1,
            float x2, double v2,
            float x3, double v3,
            float bottomValue, double lowValue, double heightPerValue,
            Canvas canvas,
            Paint fillPaint) {
        // Any value at or below zero skips the whole shape, so a quad is drawn only when all four
        // corners have positive data. Example: with bottomValue 400, lowValue 100 and
        // heightPerValue 2, a value of 150 maps to y = 400 - 50 * 2 = 300.
        if ((v0 <= 0) || (v1 <= 0) ||
                (v2 <= 0) || (v3 <= 0)) {
            return;
        }

        Path path = new Path();
        double y0 = bottomValue - (v0 - lowValue) * heightPerValue;
        path.moveTo(x0, (float) y0);

        double y1 = bottomValue - (v1 - lowValue) * heightPerValue;
        path.lineTo(x1, (float) y1);

        double y2 = bottomValue - (v2 - lowValue) * heightPerValue;
        path.lineTo(x2, (float) y2);

        double y3 = bottomValue - (v3 - lowValue) * heightPerValue;
        path.lineTo(x3, (float) y3);

        // Returning to the first corner closes the outline before it is filled.
        path.lineTo(x0, (float) y0);

        canvas.drawPath(path, fillPaint);
    }

    public static void drawSegment(
            float x0, double v0,
            float x1, double v1,
            float bottomValue, double lowValue, double heightPerValue,
            PointBuffer buffer) {
        // Only positive values are plotted; a segment touching a zero or negative value is dropped
        // entirely.
        if (v0 > 0 && v1 > 0
        ) {
            double y0 = bottomValue - (v0 - lowValue) * heightPerValue;
            double y1 = bottomValue - (v1 - lowValue) * heightPerValue;
            buffer.addFloatCurve(x0, (float) y0, x1, (float) y1);
        }
    }

    public static void drawSegmentIfValid(
            float x0, double v0,
            float x1, double v1,
            float bottomValue, double lowValue, double heightPerValue,
            PointBuffer buffer) {
        // Unlike drawSegment, only NaN is rejected here, so zero and negative values are still
        // plotted.
        if (!Double.isNaN(v0) && !Double.isNaN(v1)
        ) {
            double y0 = bottomValue - (v0 - lowValue) * heightPerValue;
            double y1 = bottomValue - (v1 - lowValue) * heightPerValue;
            buffer.addFloatCurve(x0, (float) y0, x1, (float) y1);
        }
    }

    public static int getSelectedIndex(Callback callback) {
        // The callback must be a ChartRenderer.DrawTask, otherwise the cast throws
        // ClassCastException.
        ChartRenderer renderer = ((ChartRenderer.DrawTask) callback)
                .renderer;

        //
        ChartData viewport = renderer
                .viewport;
        AreaProvider areaProvider = renderer
                .transformer;

        //
        PriceStep step = viewport.settings.priceScale;
        ChartElement element = areaProvider.getElement(ElementId.A);
        // Returns -1 when the element does not contain the viewport's cached low value.
        boolean invisible = !element.contains(viewport.cachedLow);
        if (invisible) {
            return -1;
        }

        //
        int stepCount = step.toStep(element.getSize());
        // The offset from the cached low is measured in price steps, rounded and clamped to
        // 1..stepCount. Example: value 105, cachedLow 100 and step size 2 give 2.5, which rounds
        // to 3; with stepCount 2 the result becomes 2. If stepCount is below 1, the lower bound is
        // checked first and 1 is returned.
        float position = (element.getValue() - viewport
                .cachedLow) / step.size;
        int index = Math.round(position);
        index = index < 1 ? 1 : index > stepCount ? stepCount : index;
        return index;
    }

    public static float getDensity(Callback callback) {
        return ((ChartRenderer.DrawTask) callback)
                .renderer.chartView
                .getResources()
                .getDisplayMetrics()
                .density;
    }


    /**
     * Clears any entries in the given map before styling the paint; a null map is allowed and
     * simply skipped.
     */
    public static void setupPaint(Paint paint, Map map, int color, float strokeWidth, float textSize) {
        if (map != null) {
            map.clear();
        }
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * This method is final, unlike evaluate and draw, so subclasses can customize initialization
     * only through onInit.
     */
    @Override
    final public void init(ChartRenderer.DrawTask task, Canvas canvas) {
        if (task.strategy.accepts(DrawCheck.Phase.INIT)) {
            onInit(task, canvas);
        }
    }

    @Override
    public void evaluate(ChartRenderer.DrawTask task, Canvas canvas) {
        if (task.strategy.accepts(DrawCheck.Phase.EVAL)) {
            onEval(task, canvas);
        }
    }

    @Override
    public void draw(Callback callback, Canvas canvas) {
        // The callback is cast to ChartRenderer.DrawTask to read its strategy, so other Callback
        // types fail here.
        if (((ChartRenderer.DrawTask) callback)
                .strategy.accepts(DrawCheck.Phase.DRAW)) {
            onDraw(callback, canvas);
        }
    }

    @Override
    public void prepare(ChartRenderer.DrawTask task) {

    }

    @Override
    public void release() {
    }

    public void onDraw(Callback callback, Canvas resultCanvas) {
    }

    public void onInit(Callback callback, Canvas canvas) {
    }

    public void onEval(Callback callback, Canvas canvas) {
    }

    /**
     * Returns the PointBuffer stored for the id, or creates and stores an empty one on first use.
     * Repeated calls with the same id therefore share one buffer for the renderer's lifetime.
     */
    public final PointBuffer getCachedPaint(String id) {
        HashMap<String, PointBuffer> cache = paintCache;
        PointBuffer result = cache.get(id);
        if (result != null) {
            return result;
        }
        result = new PointBuffer();
        cache.put(id, result);
        return result;
    }

    public final void enableElement(ElementId elementId) {
        HashSet<ElementId> enabledFlags = this.enabledFlags;
        enabledFlags.add(elementId);
    }
}
