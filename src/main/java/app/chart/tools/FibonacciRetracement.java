/*
 * Two-point drawing tool that draws a full-width horizontal line through each anchor and, between
 * them, retracement levels at fixed fractions, each with a percentage label at the right edge of
 * the plot area. addPoint builds the tool in two taps: the first fills points[0], registers the
 * tool in the scratch history and sets drawing; later taps fill points[1] and clear drawing.
 * hitTest stores the anchor whose line was hit in hitPoint so that startDrag can move that anchor
 * vertically. onRelease and reset clear hitPoint again.
 */
package app.chart.tools;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.model4.Callback;
import k0.chart2.ChartRenderer.DrawTask;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.Preferences;
import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.model.lines.LineHistory;
import app.trade.model.FlaggedRecord;
import app.painter.DrawHelper;
import k0.path.ChartPoint;
import app.chart.CanvasUtils;

public class FibonacciRetracement extends DrawingTool {

  /**
   * Fractions measured from points[1] toward points[0]: 0 lands on points[1].y and 1 on
   * points[0].y. The two end values coincide with the anchor lines, so draw only labels them.
   */
  protected final static float[] LADDERS = new float[] {
    0F, .236F, .382F, .5F, .618F, .764F, 1F
  };

  /**
   * Set by hitTest to the anchor whose line is nearest within tolerance. startDrag reads it, and
   * onRelease and reset clear it.
   */
  public transient ChartPoint hitPoint;

  public FibonacciRetracement() {
    super(ChartTool.ToolType.F_LINES, 2);
  }

  @Override
  public final double distanceTo(float x, float y) {
    // The anchor lines span the full width, so only the vertical gap to each existing anchor can
    // lower the base distance. The x coordinate is ignored.
    double distance = super.distanceTo(x, y);
    // расстояние по вертикали до каждой из опорных линий
    for (int i = 0; i < points.length; i++) {
      if (points[i] == null) continue;
      float yn = points[i].y;
      distance = Math.min(distance, Math.abs(y - yn));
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
      // The slot is chosen by state: while points[0] is empty the tap becomes the start, and every
      // later accepted tap overwrites points[1].
      if (points[0] == null) {
        LineHistory scratch = viewport.scratch;
        ChartPoint newPoint = DrawingTool.findPoint(task, ChartPoint.PointType.S_POINT, xn, yn);
        if (newPoint != null) {
          drawing = true;
          ChartPoint.put(points, 0, newPoint);
          // Only the first point registers the tool in the scratch history, so it is added once
          // per construction.
          scratch.addLine(this);
          return true;
        }
      } else {
        ChartPoint newPoint = DrawingTool.findPoint(task, ChartPoint.PointType.E_POINT, xn, yn);
        if (newPoint != null) {
          drawing = false;
          ChartPoint.put(points, 1, newPoint);
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public final boolean draw(Callback callback, DrawHelper painter, Canvas canvas) {
    DrawTask task = (DrawTask) callback;
    ChartData viewport = task.renderer.viewport;
    Preferences prefs = viewport.preferences;
    ChartSettings settings = viewport.settings;
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    Paint paint = painter.paint;
    int color = getColor(callback);
    paint.setColor(color);
    // отрисовка точек
    float dotRadius = DrawingTool.markerRadius(settings, prefs);
    boolean markerVisible = settings.cache.enabled;
    for (int i = 0, stop = points.length; i < stop; i++) {
      ChartPoint point = points[i];
      // A line is skipped when its anchor y is outside the plot vertically. The marker circle
      // additionally needs markers enabled and x inside the plot.
      if (point != null && main.containsY(point.y)) {
        ChartPoint p = points[i];
        float xn = p.x;
        float yn = p.y;
        float x1 = main.getLeft() + 1;
        float x2 = main.getRight() - 1;
        canvas.drawLine(x1, yn, x2, yn, paint);
        if (markerVisible && main.containsX(xn)) {
          canvas.drawCircle(xn, yn, dotRadius, paint);
        }
      }
    }
    // шкала фибоначи
    if (points[0] != null && points[1] != null &&
        !points[0].coincides(points[1])) {
      // Example: points[0].y=100 and points[1].y=300 give dy=-200, so level .382 is drawn at 300 +
      // .382 × -200 = 223.6. Coinciding anchors are excluded, so levels never collapse onto one
      // line.
      float dy = points[0].y - points[1].y;
      float y1;
      final int lastLadder = LADDERS.length - 1;
      for (int i = 0; i <= lastLadder; i++) {
        y1 = points[1].y + LADDERS[i] * dy;
        if (main.containsY(y1)) {
          // отрисовка уровней
          if (i != 0 && i != lastLadder) {
            canvas.drawLine(main.getLeft() + 1, y1, main.getRight() - 1, y1, paint);
          }
          // отрисовка подписи, справа
          float percents = LADDERS[i] * 100F;
          // The fraction is turned into a percentage before formatting: 0.618 becomes 61.8.
          String text = String.format(CanvasUtils.formats[1], percents) + " %";
          float x = main.getRight() - 3;
          Paint.Align hAlign = Paint.Align.RIGHT;
          // The paint is shared through the painter, so its alignment is saved and restored around
          // the right-aligned label.
          Paint.Align source = paint.getTextAlign();
          paint.setTextAlign(hAlign);
          canvas.drawText(text, x, y1 - 3, paint);
          paint.setTextAlign(source);
        }
      }
    }
    return true;
  }

  @Override
  public final void reset() {
    super.reset();
    hitPoint = null;
  }

  @Override
  public final boolean hitTest(Callback callback, FlaggedRecord xyBuffer) {
    // Hits on anchor markers take priority over hits on the horizontal lines.
    if (DrawingTool.hitPoints(callback, xyBuffer, points)) return true;
    DrawTask task = (DrawTask) callback;
    float threshold = DrawingTool.hitTolerance(task);
    float xn = xyBuffer.x;
    float yn = xyBuffer.y;
    // сверяем дистанцию курсора с границами области построения
    ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
    if (main.contains(xn, yn)) {
      // The nearer line wins, and a tie goes to points[0]. A hit only counts inside the plot and
      // within the tolerance.
      double dst1 = ChartPoint.yDistance(points[0], yn);
      double dst2 = ChartPoint.yDistance(points[1], yn);
      if (dst1 <= dst2 && dst1 <= threshold) {
        hitPoint = points[0];
        return true;
      } else if (dst2 <= dst1 && dst2 <= threshold) {
        hitPoint = points[1];
        return true;
      }
    }
    return false;
  }

  @Override
  public final void onRelease(Callback callback, FlaggedRecord xyBuffer) {
    super.onRelease(callback, xyBuffer);
    // reset self cache
    hitPoint = null;
  }

  @Override
  public final boolean startDrag(Callback callback, FlaggedRecord xyBuffer) {
    // If the parent does not start a drag, a drag is allowed only after hitTest recorded hitPoint,
    // and then only along the Y axis.
    if (super.startDrag(callback, xyBuffer)) return true;
    return (hitPoint != null &&
        DrawingTool.hitAnchor(callback, xyBuffer, hitPoint, DrawingTool.Axis.Y));
  }
}
