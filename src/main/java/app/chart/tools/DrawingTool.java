/*
 * Keeps a fixed array of anchors, each stored as a bar id plus a price, and converts between those
 * values and pixels in the main chart area. place turns a touch into the bar id of the slot under
 * it and a price read from y, and timeToX maps a bar id back to its slot centre;
 * updateMirrorPoints reruns that mapping so anchors track the viewport. Touch handling shares
 * state through each anchor's selected flag: hitPoints sets it on one anchor, startDrag and
 * currentPoint read it, and reset clears it on release. Whole-line moves keep the grab point in
 * the line's cachedCoords between hitLines and hitLine.
 */
package app.chart.tools;

import android.graphics.Canvas;

import app.chart.CanvasUtils;
import app.chart.ChartElement;
import app.model.lines.ChartTool;
import app.model4.Callback;
import app.painter.DrawHelper;
import app.render.BaseRenderer;
import app.trade.model.BaseEntity;
import app.trade.model.FlaggedRecord;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import k0.chart2.ChartRenderer;
import k0.chart2.ChartRenderer.DrawTask;
import k0.path.ChartPoint;
import k0.path.Line;

/**
 * A drawing tool made of anchor points placed by bar id and price. The anchors follow their bars
 * when the chart scrolls or zooms; a touched anchor is dragged, and a touched line moves whole.
 */
public abstract class DrawingTool extends ChartTool {

    /**
     * Picks which coordinate hitAnchor changes: X re-snaps the anchor to a bar and keeps its
     * price, Y re-reads the price and keeps its bar.
     */
    public enum Axis {X, Y}

    public final ToolType type;

    /**
     * Length is fixed by the constructor; slots start null and most loops skip nulls, but
     * updateMirrorPoints treats an empty first slot as no tool yet.
     */
    public final ChartPoint[] points;

    /**
     * While true, the tool reports itself temporary and still taking points, and currentPoint
     * falls back to the last placed anchor.
     */
    public boolean drawing;

    public DrawingTool(ToolType type, int pointCount) {
        this.type = type;
        this.points = new ChartPoint[pointCount];
    }

    /**
     * The callback must be a DrawTask; the tool that is the scratch's current line gets the second
     * preference colour, any other the first, each with a built-in default.
     */
    public int getColor(Callback callback) {
        ChartData data = ((DrawTask) callback).renderer.viewport;
        Preferences prefs = data.preferences;
        return data.scratch.currentLine == this
                ? (Integer) prefs.get(CanvasUtils.colorSkyBlue, "DRAWING_LINE_COLOR_2")
                : (Integer) prefs.get(CanvasUtils.colorOrange, "DRAWING_LINE_COLOR_1");
    }

    @Override
    public boolean isTemporary() {
        return drawing;
    }

    @Override
    public boolean takesPoints() {
        return drawing;
    }

    @Override
    public void reset() {
        for (ChartPoint point : points) {
            if (point != null) {
                point.selected = false;
            }
        }
    }

    @Override
    public boolean onSelect(Callback callback, FlaggedRecord record) {
        return hitTest(callback, record);
    }

    @Override
    public void onRelease(Callback callback, FlaggedRecord record) {
        reset();
    }

    @Override
    public boolean startDrag(Callback callback, FlaggedRecord record) {
        for (ChartPoint point : points) {
            if (point != null && point.selected) {
                // The bitwise | runs both calls, so the selected anchor snaps to the bar under the
                // touch and then takes the price at its y; only the first selected anchor moves.
                return hitAnchor(callback, record, point, Axis.X) | hitAnchor(callback, record, point, Axis.Y);
            }
        }
        return false;
    }

    @Override
    public double distanceTo(float x, float y) {
        // Starting at Double.MAX_VALUE keeps a tool with no anchors from ever being nearest;
        // anchors at (0,0) and (30,40) with a touch at (30,0) give min(30, 40) = 30.
        double distance = Double.MAX_VALUE;
        for (ChartPoint point : points) {
            if (point != null) {
                distance = Math.min(distance, Math.hypot(point.x - x, point.y - y));
            }
        }
        return distance;
    }

    @Override
    public ChartPoint currentPoint() {
        ChartPoint last = null;
        for (ChartPoint point : points) {
            if (point != null) {
                if (point.selected) {
                    return point;
                }
                last = point;
            }
        }
        // A selected anchor wins; otherwise, only while drawing, the last non-null anchor in array
        // order is current.
        return drawing ? last : null;
    }

    @Override
    public float[] getCoords(BaseEntity entity) {
        return null;
    }

    @Override
    public boolean updateMirrorPoints(Callback callback, DrawHelper helper, Canvas canvas) {
        ChartRenderer renderer = ((DrawTask) callback).renderer;
        ChartData data = renderer.viewport;
        ChartViewport viewport = data.viewport;
        // Without a viewport the anchors keep their old pixels; the result is false only when no
        // first anchor exists.
        if (viewport == null || points[0] == null) {
            return points[0] != null;
        }
        ChartElement area = renderer.transformer.getElement(ChartElement.ElementId.A);
        for (ChartPoint point : points) {
            if (point != null && point.isLeft()) {
                point.x = timeToX(data, area, point.getTime());
                point.y = viewport.priceToY(area, point.getPrice());
            }
        }
        return true;
    }

    /** The right edge of the newest bar slot. */
    static float startX(ChartData data, ChartElement area) {
        return area.getRight() - data.viewport.getOffset() * data.settings.priceScale.size;
    }

    static float timeToX(ChartData data, ChartElement area, long time) {
        int index = data.indexOfId(time);
        if (index < 0) {
            // A negative lookup is turned into -(index+1), so -4 becomes bar index 3.
            index = -(index + 1);
        }
        int size = data.settings.priceScale.size;
        // Slot centre: startX 980, lastIndex 99, index 97 and width 10 give 980 - 20 - 5 = 955.
        return startX(data, area) - (data.viewport.lastIndex - index) * size - size / 2f;
    }

    /** A new point at the bar under x (the nearest bar when x is past the series) and the price at y. */
    public static ChartPoint findPoint(Callback callback, ChartPoint.PointType type, float x, float y) {
        ChartRenderer renderer = ((DrawTask) callback).renderer;
        ChartData data = renderer.viewport;
        ChartViewport viewport = data.viewport;
        // Callers must handle null when there is no viewport or no bars.
        if (viewport == null || data.bars.isEmpty()) {
            return null;
        }
        ChartPoint point = new ChartPoint(type);
        place(data, renderer.transformer.getElement(ChartElement.ElementId.A), point, x, y, true, true);
        return point;
    }

    static void place(ChartData data, ChartElement area, ChartPoint point, float x, float y, boolean moveX, boolean moveY) {
        if (moveX) {
            int slot = (int) Math.floor((startX(data, area) - x) / data.settings.priceScale.size);
            // Slot 0 is the newest visible bar and the index is clamped to the series; with startX
            // 980, width 10 and x 963, floor(1.7) = 1 picks lastIndex - 1, and x is then
            // recomputed from that bar's id so it lands on a slot centre.
            int index = Math.max(0, Math.min(data.bars.size() - 1, data.viewport.lastIndex - slot));
            point.setTime(data.getBar(index).getId());
            point.x = timeToX(data, area, point.getTime());
        }
        if (moveY) {
            point.setPrice(data.viewport.yToPrice(area, y));
            // The price comes from y while y itself is kept as touched, so only x is snapped.
            point.y = y;
        }
    }

    public static float markerRadius(ChartSettings settings, Preferences prefs) {
        return settings.markerSize;
    }

    public static float hitTolerance(DrawTask task) {
        // Sixteen density-independent pixels; at density 2 the reach is 32 px.
        return 16 * BaseRenderer.getDensity(task);
    }

    /** Selects the anchor nearest to the touch, if one is within reach. */
    public static boolean hitPoints(Callback callback, FlaggedRecord record, ChartPoint[] points) {
        float tolerance = hitTolerance((DrawTask) callback);
        ChartPoint nearest = null;
        double best = tolerance;
        for (ChartPoint point : points) {
            if (point != null) {
                // Every anchor is deselected first, so at most one stays selected; best starts at
                // the tolerance, and with <= a later anchor wins a tie.
                point.selected = false;
                double distance = Math.hypot(point.x - record.x, point.y - record.y);
                if (distance <= best) {
                    best = distance;
                    nearest = point;
                }
            }
        }
        if (nearest != null) {
            nearest.selected = true;
        }
        return nearest != null;
    }

    /** Grabs the first line within reach of the touch; the grab point is kept for dragging. */
    public static boolean hitLines(Callback callback, FlaggedRecord record, Line[] lines) {
        float tolerance = hitTolerance((DrawTask) callback);
        for (Line line : lines) {
            // The first line in array order within reach wins, not the nearest; the stored touch
            // is what hitLine measures the drag from.
            if (line != null && line.distanceTo(record.x, record.y) <= tolerance) {
                line.needsUpdate = true;
                line.cachedCoords = new float[]{record.x, record.y};
                return true;
            }
        }
        return false;
    }

    /** Moves a grabbed line with the touch. */
    public static boolean hitLine(Callback callback, FlaggedRecord record, Line line) {
        float[] from = line.cachedCoords;
        // No grab point means hitLines has not grabbed this line.
        if (from == null) {
            return false;
        }
        ChartRenderer renderer = ((DrawTask) callback).renderer;
        ChartData data = renderer.viewport;
        ChartElement area = renderer.transformer.getElement(ChartElement.ElementId.A);
        float dx = record.x - from[0];
        float dy = record.y - from[1];
        int size = data.settings.priceScale.size;
        // Horizontal moves go in whole bars: dx 27 with width 10 gives 3 steps, points shift 30
        // px, and the grab x advances 30 so the remaining 7 px count toward the next move.
        int steps = Math.round(dx / size);
        for (ChartPoint point : line.getPoints()) {
            if (point != null && point.isLeft()) {
                place(data, area, point, point.x + steps * size, point.y + dy, steps != 0, true);
            }
        }
        from[0] += steps * size;
        // Vertical moves follow the touch exactly, so the grab y is reset to the touch each time.
        from[1] = record.y;
        return true;
    }

    /** Moves an anchor with the touch along the given axis. */
    public static boolean hitAnchor(Callback callback, FlaggedRecord record, ChartPoint point, Axis axis) {
        if (point == null) {
            return false;
        }
        ChartRenderer renderer = ((DrawTask) callback).renderer;
        ChartElement area = renderer.transformer.getElement(ChartElement.ElementId.A);
        place(renderer.viewport, area, point, record.x, record.y, axis == Axis.X, axis == Axis.Y);
        return true;
    }
}
