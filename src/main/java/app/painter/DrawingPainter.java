/*
 * Renders the chart's drawing tools as a BaseRenderer. onInit builds the paints from preferences
 * and hands the main one to a shared DrawHelper. onEval lets each tool evaluate itself and removes
 * those that report invalid. onDraw asks every tool to draw through the same helper, then labels
 * the type of the current line's current point. prepare sets the renderer type by selection mode
 * and clears a pending selection; release sets the type back to 601.
 */
package app.painter;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import java.util.Iterator;

import app.chart.CanvasUtils;
import k0.chart2.ChartListener;
import k0.chart2.ChartRenderer;
import chart.model.ChartData;
import chart.model.Preferences;
import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.model.lines.ItemSet;
import app.model.lines.LineHistory;
import app.model4.Callback;
import k0.path.ChartPoint;
import app.render.BaseRenderer;
import app.res.ResourceUtils;

public class DrawingPainter extends BaseRenderer {

    /**
     * One helper serves all tools, so its coords buffer and paints are reused by every tool's
     * evaluate and draw.
     */
    public final DrawHelper helper = new DrawHelper();

    public DrawingPainter() {
        super("painter.drawing", 601);
    }

    @Override
    public final void prepare(ChartRenderer.DrawTask task) {
        ChartData viewport = task.renderer.viewport;
        boolean selection = viewport.settings.cache.enabled;
        // The type follows the mode on every selection change; release() puts it back to 601.
        type = selection ? 901 : 601;

        ItemSet ds = viewport.dataCache;
        // A pending selection is cleared only in selection mode, and the listener then gets a
        // gesture event carrying null.
        if (selection && ds.pending != null) {
            // clear pending selection
            ds.pending = null;
            ChartRenderer renderer = task.renderer;
            // The listener is read from renderer.listener. It is
            // skipped when null.
            var listener = renderer.listener;
            if (listener != null)
                ((ChartListener) listener).onGestureEvent(renderer, null);
        }
    }

    @Override
    public final void release() {
        type = 601;
    }

    @Override
    public final void onDraw(Callback task, Canvas canvas) {
        ChartRenderer renderer = ((ChartRenderer.DrawTask) task).renderer;
        // Without data nothing is drawn, not even the point label.
        if (!renderer.viewport.hasData()) return;

        ChartData viewport = renderer.viewport;
        LineHistory ds = viewport.scratch;
        Preferences sp = viewport.preferences;

        // draw lines
        Iterator<ChartTool> iterator = ds.lineIterator(true);
        while (iterator.hasNext()) {
            ChartTool tool = iterator.next();
            tool.draw(task, helper, canvas);
        }

        // label the type of the current point
        if (renderer.highlighter.enabled
                && (Boolean) sp.get(true, "DRAWING_DRAGGING_POINT_VISIBLE")) {
            // The label needs highlighting on, the preference (read with true passed alongside its
            // key) allowing it, a current line and a current point.
            ChartTool line = ds.currentLine;
            ChartElement elementA = renderer.transformer.get(ChartElement.ElementId.A);
            float top = elementA.top();
            float right = elementA.right();
            ChartPoint point = line == null ? null : line.currentPoint();
            if (point != null) {
                String text;
                // The point type's ordinal picks one of three resource strings; any other ordinal
                // gives an empty label.
                switch (point.getType().ordinal()) {
                    case 0:
                        text = ResourceUtils.getString(R.string.ut);
                        break;
                    case 1:
                        text = ResourceUtils.getString(R.string.h2);
                        break;
                    case 2:
                        text = ResourceUtils.getString(R.string.s0);
                        break;
                    default:
                        text = "";
                        break;
                }

                Paint paint = this.paint;
                Rect bounds = CanvasUtils.measureTextCached(text, paint, this.boundsCache);
                paint.setColor((Integer) sp.get(CanvasUtils.colorOrange, "DRAWING_TEXT_COLOR"));
                // The text ends 16 px inside element A's right edge, and its baseline sits 8 px
                // below the top plus the text height; with right 500 and bounds 60 by 12, x is 424
                // and y is top + 20.
                canvas.drawText(text, right - bounds.width() - 16, top + bounds.height() + 8, paint);
            }
        }
    }

    @Override
    public final void onEval(Callback task, Canvas canvas) {
        ChartRenderer renderer = ((ChartRenderer.DrawTask) task).renderer;

        Iterator<ChartTool> iterator = renderer.viewport.scratch.lineIterator(true);
        while (iterator.hasNext()) {
            ChartTool line = iterator.next();
            // Tools whose evaluate returns false are removed through the iterator itself, so the
            // loop stays valid while entries go away.
            boolean valid = line.evaluate(task, helper, canvas);
            if (!valid) {
                iterator.remove();
            }
        }
    }

    @Override
    public final void onInit(Callback task, Canvas canvas) {
        float density = BaseRenderer.getDensity(task);
        Preferences sp = ((ChartRenderer.DrawTask) task).renderer.viewport.preferences;

        float textSize = (Float) sp.get(10f, "DRAWING_TEXT_SIZE");
        float lineWidth = (Float) sp.get(2f, "DRAWING_LINE_WIDTH");
        // The dash pattern scales with density: at density 2 it is 6 px on and 4 px off.
        float[] intervals = {3f * density, 2f * density};

        Paint paint = this.paint;
        // The paint and bounds cache are cleared first so settings and measured bounds from an
        // earlier init don't carry over.
        paint.reset();
        this.boundsCache.clear();
        helper.paint = paint;

        Paint dash = new Paint();
        // Each init makes new dash and text paints; putting them under the same keys replaces the
        // earlier entries.
        helper.paintCache.put("$dash", dash);
        Paint text = new Paint();
        helper.paintCache.put("$text", text);
        dash.setPathEffect(new DashPathEffect(intervals, 0));

        // The text size is turned into pixels here, so a size of 10 at density 3 gives 30 px.
        float px = textSize * density;
        BaseRenderer.setupPaint(dash, null, -1, lineWidth, px);
        BaseRenderer.setupPaint(text, null, -1, lineWidth, px);
        BaseRenderer.setupPaint(paint, this.boundsCache, -1, lineWidth, px);
    }
}
