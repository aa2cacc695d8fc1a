package k0.path;

import java.io.Serializable;

import app.chart.ChartElement;

/**
 * One anchor of a drawing tool: a bar id (time) and a price, kept with the tool, and the screen
 * position worked out from them on each draw. A point that is not placed by time and price
 * (setLeft(false)) gets its screen position from its tool.
 */
public final class ChartPoint implements Serializable {

    public enum PointType {S_POINT, E_POINT, M_POINT}

    public transient float x = Float.NaN;

    public transient float y = Float.NaN;

    public transient boolean selected;

    private double price;

    private long time;

    private boolean left = true;

    private PointType type = PointType.M_POINT;

    public ChartPoint() {
    }

    public ChartPoint(PointType type) {
        this.type = type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isLeft() {
        return left;
    }

    public void setLeft(boolean left) {
        this.left = left;
    }

    /** Drops the screen position until the next draw works it out again. */
    public void update() {
        x = Float.NaN;
        y = Float.NaN;
    }

    public PointType getType() {
        return type;
    }

    public boolean coincides(ChartPoint other) {
        return other != null && other.time == time && other.price == price;
    }

    public static void put(ChartPoint[] points, int index, ChartPoint point) {
        points[index] = point;
    }

    public static boolean isVisibleIn(ChartPoint point, ChartElement element) {
        return point != null && element.contains(point.x, point.y);
    }

    public static double yDistance(ChartPoint point, float y) {
        return point == null ? Double.MAX_VALUE : Math.abs(point.y - y);
    }
}
