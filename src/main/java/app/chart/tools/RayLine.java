/*
 * Two-point drawing tool made of a single line over points 0 and 1. It is drawn as a clipped
 * segment with dashed edge marks, plus optional anchor markers. addPoint builds it in two taps:
 * the first sets the start point and registers the tool in the scratch history, and the second
 * sets the end point and builds the line. The line object's needsUpdate and cachedCoords are read
 * by getCoords and startDrag and cleared by reset and onRelease. postConstruct recreates the
 * transient line from points.
 */
package app.chart.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.annotation.PostConstruct;
import app.model4.Callback;
import k0.chart2.ChartRenderer.DrawTask;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.Preferences;
import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.trade.model.BaseEntity;
import app.trade.model.FlaggedRecord;
import app.painter.DrawHelper;
import k0.path.ChartPoint;
import k0.path.Line;

public class RayLine extends DrawingTool {

  /**
   * A one-slot array holding the line over points 0 and 1. It stays null until the second tap, or
   * until postConstruct runs.
   */
  public transient final Line[] rays;

  public RayLine() {
    super(ChartTool.ToolType.B_LINE, 2);
    rays = new Line[1];
  }

  @Override
  public final double distanceTo(float x, float y) {
    double distance = super.distanceTo(x, y);
    // A missing line is skipped, so before the second tap only the parent's distance counts.
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln == null) continue;
      distance = Math.min(distance, ln.distanceTo(x, y));
    }
    return distance;
  }

  @Override
  public final boolean addPoint(Callback callback, FlaggedRecord xyBuffer) {
    DrawTask task = (DrawTask) callback;
    ChartData viewport = task.renderer.viewport;
    Preferences prefs = viewport.preferences;
    float xn = xyBuffer.x;
    float yn = xyBuffer.y;
    // проверка на нажатие вне области построения
    boolean drawing_area_strict = (Boolean) prefs.get(Boolean.TRUE, "DRAWING_AREA_STRICT");
    if (!drawing_area_strict || task.renderer.transformer.getElement(ChartElement.ElementId.A).contains(xn, yn)) {
      // The slot is chosen by state: while points[0] is empty the tap becomes the start, and any
      // later accepted tap overwrites points[1] and rebuilds the line.
      if (points[0] == null) {
        ChartPoint newPoint = DrawingTool.findPoint(task, ChartPoint.PointType.S_POINT, xn, yn);
        if (newPoint != null) {
          drawing = true;
          ChartPoint.put(points, 0, newPoint);
          // Only the first point registers the tool in the scratch history.
          viewport.scratch.addLine(this);
          return true;
        }
      } else {
        ChartPoint newPoint = DrawingTool.findPoint(task, ChartPoint.PointType.E_POINT, xn, yn);
        if (newPoint != null) {
          drawing = false;
          ChartPoint.put(points, 1, newPoint);
          // The line is built from the pair starting at index 0, so it needs both points to be in
          // place.
          rays[0] = Line.fromPair(points, 0);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final float[] getCoords(BaseEntity entity) {
    // Coordinates from the parent take priority. Otherwise the line's cached coordinates are
    // returned when it is flagged needsUpdate, else null.
    float[] coords = super.getCoords(entity);
    if (coords != null) return coords;
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln == null) continue;
      if (ln.needsUpdate) return ln.cachedCoords;
    }
    return null;
  }

  @Override
  public final boolean draw(Callback callback, DrawHelper painter, Canvas canvas) {
    DrawTask task = (DrawTask) callback;
    ChartData viewport = task.renderer.viewport;
    Preferences prefs = viewport.preferences;
    ChartSettings settings = viewport.settings;
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    // отрисовка линии
    int color = getColor(callback);
    float dotRadius = DrawingTool.markerRadius(settings, prefs);
    Paint paint = painter.paint;
    paint.setColor(color);
    // The shared dash paint is recoloured to the tool colour on every draw.
    Paint dash = (Paint) painter.paintCache.get("$dash");
    dash.setColor(color);
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln != null) {
        ChartPoint p1 = ln.getPoint(0);
        ChartPoint p2 = ln.getPoint(1);
        DrawHelper.drawClippedLine(canvas, paint, main, p1, p2);
      }
      // edge dash lines
      painter.drawClippedEdges(canvas, dash, main, ln);
    }
    // отрисовка точек
    boolean markerVisible = settings.cache.enabled;
    // Markers are drawn only when markers are enabled, and each point only when it lies inside the
    // plot.
    if (markerVisible) {
      for (int i = 0; i < points.length; i++) {
        if (ChartPoint.isVisibleIn(points[i], main)) {
          ChartPoint point = points[i];
          canvas.drawCircle(point.x, point.y, dotRadius, paint);
        }
      }
    }
    return true;
  }

  @PostConstruct
  public void postConstruct() {
    rays[0] = Line.fromPair(points, 0);
  }

  @Override
  public final void reset() {
    super.reset();
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln == null) continue;
      // Clearing the flag and cache keeps getCoords and startDrag from reusing state from an
      // earlier gesture.
      ln.needsUpdate = false;
      ln.cachedCoords = null;
    }
  }

  @Override
  public final boolean hitTest(Callback callback, FlaggedRecord xyBuffer) {
    // Anchor markers are tested before the line itself.
    return DrawingTool.hitPoints(callback, xyBuffer, points) ||
           DrawingTool.hitLines(callback, xyBuffer, rays);
  }

  @Override
  public final void onRelease(Callback callback, FlaggedRecord xyBuffer) {
    super.onRelease(callback, xyBuffer);
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln == null) continue;
      ln.needsUpdate = false;
      ln.cachedCoords = null;
    }
  }

  @Override
  public final boolean startDrag(Callback callback, FlaggedRecord xyBuffer) {
    // If the parent does not start a drag, the line can be dragged only while it is flagged
    // needsUpdate and the touch hits it.
    if (super.startDrag(callback, xyBuffer)) return true;
    for (int i = 0; i < rays.length; i++) {
      Line ln = rays[i];
      if (ln == null) continue;
      if (ln.needsUpdate) {
        return DrawingTool.hitLine(callback, xyBuffer, ln);
      }
    }
    return false;
  }
}
