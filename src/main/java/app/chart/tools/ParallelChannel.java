/*
 * Four-point drawing tool made of two parallel segments: points 0–1 and points 2–3. addPoint
 * builds it in two taps: the first sets the start point and registers the tool in the scratch
 * history. The second sets the end point, builds the first line, and creates mirror points offset
 * vertically by a preference distance. updateMirrorPoints then keeps point 2 positioned so that
 * segment 2–3 stays parallel to 0–1. The Line objects carry needsUpdate and cachedCoords, which
 * getCoords and startDrag read and which reset and onRelease clear.
 */
package app.chart.tools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.annotation.PostConstruct;
import app.model4.Callback;
import k0.chart2.ChartRenderer;
import k0.chart2.ChartRenderer.DrawTask;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import app.trade.model.BaseEntity;
import app.trade.model.FlaggedRecord;
import app.painter.DrawHelper;
import k0.path.ChartPoint;
import k0.path.Line;
import app.chart.CanvasUtils;

/**
 * Две параллельные линии
 * <pre><code>
 *        /           /
 *       /           /
 *      /           /
 *    * __________ *
 *      2        3
 *    * __________ *
 *      0        1
 * </code></pre>
 */
public class ParallelChannel extends DrawingTool {

  /**
   * Slot 0 is built over points 0 and 1, and slot 1 over points 2 and 3. Because the field is
   * transient, postConstruct recreates both lines from points.
   */
  public transient final Line[] channelLines;

  public ParallelChannel() {
    super(ChartTool.ToolType.P_LINES, 4);
    channelLines = new Line[2];
  }

  @Override
  public final double distanceTo(float x, float y) {
    double distance = super.distanceTo(x, y);
    // Lines not yet built, before the second tap, are skipped.
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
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
      // While points[0] is empty the tap becomes the start. Any later accepted tap sets the end
      // and rebuilds the mirror points.
      if (points[0] == null) {
        LineHistory scratch = viewport.scratch;
        ChartPoint newPoint = DrawingTool.findPoint(callback, ChartPoint.PointType.S_POINT, xn, yn);
        if (newPoint != null) {
          drawing = true;
          ChartPoint.put(points, 0, newPoint);
          scratch.addLine(this);
          return true;
        }
      } else {
        ChartPoint newPoint = DrawingTool.findPoint(task, ChartPoint.PointType.E_POINT, xn, yn);
        if (newPoint != null) {
          drawing = false;
          ChartPoint.put(points, 1, newPoint);
          channelLines[0] = Line.fromPair(points, 0);
          // init mirror points
          ChartRenderer renderer = task.renderer;
          View chartView = renderer.chartView;
          ChartPoint p2 = new ChartPoint();
          ChartPoint p3 = new ChartPoint();
          // The offset defaults to 64 and is scaled by display density into pixels. It is negative
          // because screen y grows downward, so it first moves up. Example: density 2 gives
          // dy=-128.
          int rectWidth = (Integer) prefs.get(64, "DRAWING_LINE_DISTANCE");
          float density = chartView.getResources().getDisplayMetrics().density;
          double pr2 = newPoint.getPrice();
          float dy = -1F * rectWidth * density;
          ChartElement area = renderer.transformer.getElement(ChartElement.ElementId.A);
          ChartViewport gm = renderer.viewport.viewport;
          // The visible price range runs from the price at the plot's top edge down to the
          // viewport's padded minimum.
          double topPrice = gm.yToPrice(area, area.getTop());
          double bottomPrice = gm.getPaddedMin();
          // The end price is converted to y, shifted up, and converted back. If that price leaves
          // the visible range, the same shift is applied downward instead.
          double pr3calculator = gm.yToPrice(area, gm.priceToY(area, pr2) + dy);
          // смещение вверх, если цена вне видимого диапазона - вниз
          pr3calculator = (pr3calculator >= bottomPrice && pr3calculator <= topPrice) ?
              pr3calculator : gm.yToPrice(area, gm.priceToY(area, pr2) - dy);
          // Only p3 receives a price and the end point's time. p2 gets its screen position from
          // updateMirrorPoints, which derives it from the other three points.
          p3.setPrice(pr3calculator);
          p2.setLeft(false);
          p2.update();
          points[2] = p2;
          p3.setLeft(true);
          p3.update();
          points[3] = p3;
          p3.setTime(newPoint.getTime());
          // The second line is built only after both mirror points are stored in slots 2 and 3.
          channelLines[1] = Line.fromPair(points, 2);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final float[] getCoords(BaseEntity entity) {
    // Coordinates from the parent take priority. Otherwise the cached coordinates of the first
    // line flagged needsUpdate are returned, or null if none is flagged.
    float[] coords = super.getCoords(entity);
    if (coords != null) return coords;
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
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
    LineHistory scratch = viewport.scratch;
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    // отрисовка баллистики создаваемой линии
    if (scratch.currentLine == this && points[1] != null && points[3] != null) {
      int ballisticColor = (Integer) prefs.get(Integer.valueOf(CanvasUtils.colorGreen), "DRAWING_LINE_COLOR_3");
      painter.paint.setColor(ballisticColor);
      ChartPoint ceil = points[1];
      ChartPoint floor = points[3];
      DrawHelper.drawClippedLine(canvas, painter.paint, main, ceil, floor);
    }
    // отрисовка линий
    int color = getColor(callback);
    float dotRadius = DrawingTool.markerRadius(settings, prefs);
    Paint paint = painter.paint;
    paint.setColor(color);
    // The shared dash paint is recoloured to the tool colour on every draw.
    Paint dash = (Paint) painter.paintCache.get("$dash");
    dash.setColor(color);
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
      if (ln != null) {
        ChartPoint p1 = ln.getPoint(0);
        ChartPoint p2 = ln.getPoint(1);
        DrawHelper.drawClippedLine(canvas, paint, main, p1, p2);
      }
      // edge dash lines
      painter.drawClippedEdges(canvas, dash, main, ln);
    }
    // отрисовка опорных точек
    boolean markerVisible = settings.cache.enabled;
    // Markers are drawn for each of the four points only when markers are enabled and the point
    // lies inside the plot.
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

  @Override
  public final boolean updateMirrorPoints(Callback callback, DrawHelper painter, Canvas canvas) {
    if (!super.updateMirrorPoints(callback, painter, canvas)) return false;
    if (points[2] != null) {
      // Point 2 is point 3 shifted by the vector from point 1 to point 0. Example: p0=(100,200),
      // p1=(300,150), p3=(300,50) give p2=(100,100).
      points[2].x = points[3].x + points[0].x - points[1].x;
      points[2].y = points[3].y + points[0].y - points[1].y;
    }
    return true;
  }

  @PostConstruct
  public void postConstruct() {
    channelLines[0] = Line.fromPair(points, 0);
    channelLines[1] = Line.fromPair(points, 2);
  }

  @Override
  public final void reset() {
    super.reset();
    // Clearing the flags and caches keeps getCoords and startDrag from acting on a previous
    // gesture.
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
      if (ln == null) continue;
      ln.needsUpdate = false;
      ln.cachedCoords = null;
    }
  }

  @Override
  public final boolean hitTest(Callback callback, FlaggedRecord xyBuffer) {
    // Anchor markers are tested before the two channel lines.
    return DrawingTool.hitPoints(callback, xyBuffer, points) ||
           DrawingTool.hitLines(callback, xyBuffer, channelLines);
  }

  @Override
  public final void onRelease(Callback callback, FlaggedRecord xyBuffer) {
    super.onRelease(callback, xyBuffer);
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
      if (ln == null) continue;
      ln.needsUpdate = false;
      ln.cachedCoords = null;
    }
  }

  @Override
  public final boolean startDrag(Callback callback, FlaggedRecord xyBuffer) {
    if (super.startDrag(callback, xyBuffer)) return true;
    for (int i = 0; i < channelLines.length; i++) {
      Line ln = channelLines[i];
      if (ln == null) continue;
      // The first line flagged needsUpdate decides the outcome. Lines after it are not checked.
      if (ln.needsUpdate) return DrawingTool.hitLine(callback, xyBuffer, ln);
    }
    return false;
  }
}
