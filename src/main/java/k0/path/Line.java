/*
 * A two-point segment in chart coordinates with hit testing, plus static helpers that clip a line
 * against a ChartElement region and write the crossing points into a float array the caller owns.
 * fromPair copies two point references from an array; the endpoint getters read points[0] and
 * points[1], so a Line made with the no-argument constructor has no points until one is assigned.
 */
package k0.path;

import app.chart.CanvasUtils;

import java.io.Serializable;

import app.chart.ChartElement;

public final class Line implements Serializable {

    private ChartPoint[] points;

    private boolean visible;

    public transient boolean needsUpdate;

    public transient float[] cachedCoords;

    public final float getX1() {
        return this.points[0].x;
    }

    public final float getY1() {
        return this.points[0].y;
    }

    public final float getX2() {
        return points[1].x;
    }

    public final float getY2() {
        return points[1].y;
    }

    public final ChartPoint getPoint(int i) {
        return this.points[i];
    }

    public final ChartPoint[] getPoints() {
        return this.points;
    }

    /**
     * First tries the crossing at x = dx using slope dy/dx, then the crossing at y = dy using
     * dx/dy, writing (x2, y2) and the first crossing inside ind into pts[0..3]. If neither
     * crossing lies inside, pts is left unchanged. A vertical or horizontal line divides by zero
     * in double, giving infinity rather than an exception. Example: (0,0)-(2,2) with dx 4 gives y
     * = (4-2)*1+2 = 4.
     */
    public static void clipLine(ChartElement ind, float[] pts, float x1, float y1, float x2, float y2, float dx, float dy) {
        double slope1;
        double slope2;
        double l1 = x2 - x1;
        double l2 = y2 - y1;
        slope1 = l1 / l2;
        slope2 = l2 / l1;
        double x = (dx - x2) * slope2 + y2;
        // y where the line crosses x = dx
        if (ind.contains(dx, (float) x)) {
            pts[0] = x2;
            pts[1] = y2;
            pts[2] = dx;
            pts[3] = (float) x;
        } else {
            x = (dy - y2) * slope1 + x2;
            if (ind.contains((float) x, dy)) {
                pts[0] = x2;
                pts[1] = y2;
                pts[2] = (float) x;
                pts[3] = dy;
            }
        }
    }

    /**
     * slope is dy/dx. Returns index moved on by 2 when the point is inside ind and unchanged
     * otherwise, so callers can chain calls to collect the points that hit.
     */
    public static int clipX(ChartElement ind, float[] arrX_tmp, int index, float x1, float y1, double slope, float x) {
        // y on the line at the given x
        float y = (float) ((x - x1) * slope + y1);
        if (ind.contains(x, y)) {
            arrX_tmp[index++] = x;
            arrX_tmp[index++] = y;
        }
        return index;
    }

    /**
     * Here slope is dx/dy, the inverse of clipX's slope.
     */
    public static int clipY(ChartElement ind, float[] arrX_tmp, int index, float x1, float y1, double slope, float y) {
        // x on the line at the given y
        float x = (float) ((y - y1) * slope + x1);
        if (ind.contains(x, y)) {
            arrX_tmp[index++] = x;
            arrX_tmp[index++] = y;
        }
        return index;
    }

    /**
     * Needs offset + 2 <= points.length; the new Line shares the ChartPoint objects, since
     * arraycopy copies references.
     */
    public static Line fromPair(ChartPoint[] points, int offset) {
        Line line = new Line();
        line.points = new ChartPoint[2];
        System.arraycopy(points, offset, line.points, 0, 2);
        return line;
    }

    public final double distanceTo(float ex, float ey) {
        float x1 = getX1();
        float y1 = getY1();
        float x2 = getX2();
        float y2 = getY2();

        float[] lineCoords = CanvasUtils.projectPointOnLine(ex, ey, x1, y1, x2, y2);
        // A projection that falls outside the endpoints' box means the nearest point is not on the
        // segment, so MAX_VALUE ranks it last.
        if (!CanvasUtils.pointInRect(lineCoords[0], lineCoords[1], x1, y1, x2, y2)) {
            return Double.MAX_VALUE;
        }
        // Euclidean distance to the projection. Example: segment (0,0)-(4,0) and point (2,3)
        // project to (2,0), giving 3.
        double asquared = Math.pow(lineCoords[0] - ex, 2);
        double bsquared = Math.pow(lineCoords[1] - ey, 2);
        double distance = Math.sqrt(asquared + bsquared);

        return distance;
    }

    public Line() {
        super();
        this.visible = true;
    }
}
