/*
 * One-point drawing tool: a full-width horizontal line at a price level, an optional marker at the
 * tapped x, and a price tag drawn in the price-axis element AY. A single accepted tap completes
 * the tool and registers it in the scratch history. draw bails out when the level is vertically
 * off-screen. Hit testing and dragging both work only on the vertical position of points[0].
 */
package app.chart.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import app.area.AreaProvider;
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

/**
 *    /---------\
 *  --|   100   | <- контент по цене в дроби, целая часть зависит от количества знаков
 *    \---------/
 */
public class HorizontalLine extends DrawingTool {

  public HorizontalLine() {
    super(ChartTool.ToolType.H_LINE, 1);
  }

  @Override
  public final double distanceTo(float x, float y) {
    double distance = super.distanceTo(x, y);
    // The line spans the full width, so only the vertical gap to points[0] can lower the base
    // distance.
    float dy = Math.abs(y - points[0].y);
    return Math.min(distance, dy);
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
      LineHistory scratch = viewport.scratch;
      ChartPoint newPoint = DrawingTool.findPoint(callback, ChartPoint.PointType.S_POINT, xn, yn);
      if (newPoint != null) {
        // One point completes this tool, so drawing is cleared at once instead of staying on for a
        // second tap.
        drawing = false;
        ChartPoint.put(points, 0, newPoint);
        scratch.addLine(this);
        return true;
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
    AreaProvider area = task.renderer.transformer;
    ChartElement main = area.getElement(ChartElement.ElementId.A);
    ChartElement price = area.getElement(ChartElement.ElementId.AY);
    // отрисовка линии
    ChartPoint p1 = points[0];
    float xp1 = p1.x;
    float yp1 = p1.y;
    // When the level is outside the plot vertically, draw returns false and neither the line, the
    // marker nor the price tag is drawn.
    if (!main.containsY(yp1)) return false;
    Paint lines = painter.paint;
    int color = getColor(callback);
    lines.setColor(color);
    float dotRadius = DrawingTool.markerRadius(settings, prefs);
    boolean markerVisible = settings.cache.enabled;
    canvas.drawLine(main.getLeft() + 1, yp1, main.getRight() - 1, yp1, lines);
    if (markerVisible && main.containsX(xp1)) {
      canvas.drawCircle(xp1, yp1, dotRadius, lines);
    }
    // отрисовка ценника
    Paint priceTag = (Paint) painter.paintCache.get("$text");
    // The settings strokeWidth value is used as the index into CanvasUtils.formats, which picks
    // the format used for the price text.
    int index = viewport.settings.strokeWidth;
    String text = String.format(CanvasUtils.formats[index], points[0].getPrice());
    Rect txtRect = CanvasUtils.measureText(priceTag, text);
    Bitmap bodyTag = task.renderer.loadBitmap(R.mipmap.p);
    float x1 = price.getLeft() + 1;
    // The tag spans the price column inset by 1 px, and extends half the text height plus 6 px
    // above and below the line. Example: text height 20 gives y1 = yp1-16 and y2 = yp1+16.
    float y1 = yp1 - (txtRect.height() >> 1) - 6;
    float x2 = price.getRight() - 1;
    float y2 = yp1 + (txtRect.height() >> 1) + 6;
    // The text is centred horizontally in the price column, with its baseline half a text height
    // below the line. Example: center 500 and width 40 give left 480.
    float left = price.getCenterX() - (txtRect.width() >> 1);
    float bottom = yp1 + (txtRect.height() >> 1);
    // A null source rectangle makes Canvas stretch the whole bitmap into the computed tag
    // rectangle.
    canvas.drawBitmap(bodyTag, null, CanvasUtils.toRect(x1, y1, x2, y2), priceTag);
    canvas.drawText(text, left, bottom, priceTag);
    return true;
  }

  @Override
  public final boolean hitTest(Callback callback, FlaggedRecord xyBuffer) {
    // A marker hit returns true straight away. Otherwise the tap must lie inside the plot and
    // within the hit tolerance of the line vertically.
    if (!DrawingTool.hitPoints(callback, xyBuffer, points)) {
      DrawTask task = (DrawTask) callback;
      float xn = xyBuffer.x;
      float yn = xyBuffer.y;
      // сверяем дистанцию курсора с границами области построения
      ChartElement main = task.renderer.transformer.getElement(ChartElement.ElementId.A);
      if (main.contains(xn, yn)) {
        float dy = Math.abs(yn - points[0].y);
        if (dy <= DrawingTool.hitTolerance(task)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final boolean startDrag(Callback callback, FlaggedRecord xyBuffer) {
    // Dragging does not consult the parent: it tests the single anchor and restricts movement to
    // the Y axis.
    return DrawingTool.hitAnchor(callback, xyBuffer, points[0], DrawingTool.Axis.Y);
  }
}
