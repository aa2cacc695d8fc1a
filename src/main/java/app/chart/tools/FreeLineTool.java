/*
 * Places a single anchor with one tap and draws a vertical line at its x across the full height of
 * the main area, with a marker dot at the anchor when enabled. Hit testing accepts the anchor or
 * any touch near the line's x, and dragging moves the anchor only between bars.
 */
package app.chart.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.model4.Callback;
import app.painter.DrawHelper;
import app.trade.model.FlaggedRecord;
import chart.model.ChartData;
import chart.model.ChartSettings;
import k0.chart2.ChartRenderer.DrawTask;
import k0.path.ChartPoint;

/**
 * A vertical line through one anchor, spanning the whole main area.
 */
public class FreeLineTool extends DrawingTool {

  public FreeLineTool() {
    super(ChartTool.ToolType.V_LINE, 1);
  }

  @Override
  public final double distanceTo(float x, float y) {
    // Adding the horizontal gap to the line lets a touch far above the anchor still count as near;
    // points[0] must be set.
    return Math.min(super.distanceTo(x, y), Math.abs(x - points[0].x));
  }

  @Override
  public final boolean addPoint(Callback callback, FlaggedRecord xyBuffer) {
    DrawTask task = (DrawTask) callback;
    ChartData viewport = task.renderer.viewport;
    // The preference defaults to true, restricting taps to the main area; when false, a tap
    // anywhere is placed at the nearest bar.
    boolean strict = (Boolean) viewport.preferences.get(Boolean.TRUE, "DRAWING_AREA_STRICT");
    if (!strict || task.renderer.transformer.getElement(ChartElement.ElementId.A).contains(xyBuffer.x, xyBuffer.y)) {
      ChartPoint newPoint = DrawingTool.findPoint(callback, ChartPoint.PointType.S_POINT, xyBuffer.x, xyBuffer.y);
      if (newPoint != null) {
        // One anchor completes the tool, so drawing ends here and the line is registered with the
        // scratch.
        drawing = false;
        ChartPoint.put(points, 0, newPoint);
        viewport.scratch.addLine(this);
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean draw(Callback callback, DrawHelper painter, Canvas canvas) {
    DrawTask task = (DrawTask) callback;
    ChartSettings settings = task.renderer.viewport.settings;
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    ChartPoint p = points[0];
    // An anchor scrolled off horizontally draws nothing and returns false.
    if (!main.containsX(p.x)) return false;
    Paint lines = painter.paint;
    lines.setColor(getColor(callback));
    canvas.drawLine(p.x, main.getTop() + 1, p.x, main.getBottom() - 1, lines);
    if (settings.cache.enabled && main.containsY(p.y)) {
      canvas.drawCircle(p.x, p.y, DrawingTool.markerRadius(settings, task.renderer.viewport.preferences), lines);
    }
    return true;
  }

  @Override
  public final boolean hitTest(Callback callback, FlaggedRecord xyBuffer) {
    if (DrawingTool.hitPoints(callback, xyBuffer, points)) return true;
    DrawTask task = (DrawTask) callback;
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    // A hit on the line rather than the anchor leaves no anchor selected.
    return main.contains(xyBuffer.x, xyBuffer.y)
        && Math.abs(xyBuffer.x - points[0].x) <= DrawingTool.hitTolerance(task);
  }

  @Override
  public final boolean startDrag(Callback callback, FlaggedRecord xyBuffer) {
    // Moves along X only, whatever is selected; the price stays as placed.
    return DrawingTool.hitAnchor(callback, xyBuffer, points[0], DrawingTool.Axis.X);
  }
}
