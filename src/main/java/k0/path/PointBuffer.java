/*
 * Growable flat float array of x,y pairs. The add methods call ensureCapacity and then append 2 or
 * 4 floats. size counts floats, not points, and reset rewinds the index without clearing data.
 * getPoints returns the backing array, which growth replaces, so callers should fetch it again
 * after adding and read only the first size() entries.
 */
package k0.path;

import app.chart.CanvasUtils;

import java.io.Serializable;

public final class PointBuffer implements Serializable {

    private float[] points = new float[2048];

    private int index = 0;

    /**
     * The index advances 2 floats per point, 4 in all.
     */
    public final void addFloatCurve(float x1, float y1, float x2, float y2) {
        this.ensureCapacity(4);
        float[] floats = this.points;
        int position = this.index;
        int next = position + 1;
        floats[position] = x1;
        this.index = position + 2;
        floats[next] = y1;
        position = this.index;
        next = position + 1;
        floats[position] = x2;
        this.index = position + 2;
        floats[next] = y2;
    }

    public final float[] getPoints() {
        return this.points;
    }

    public final void reset() {
        this.index = 0;
    }

    public final int size() {
        return this.index;
    }

    public final boolean isEmpty() {
        return this.index == 0;
    }

    public final void addPoint(double x, double y) {
        this.ensureCapacity(2);
        float[] floats = this.points;
        float[] powers = CanvasUtils.floatPowers;
        floats[this.index++] = (float) x;
        floats[this.index++] = (float) y;
    }

    public final void addCurve(double x1, double y1, double x2, double y2) {
        this.ensureCapacity(4);
        float[] floats = points;
        float[] powers = CanvasUtils.floatPowers;
        floats[index++] = (float) x1;
        floats[index++] = (float) y1;
        floats[index++] = (float) x2;
        floats[index++] = (float) y2;
    }

    /**
     * Grows when free slots are <= space, so at least one slot is always spare. One doubling is
     * enough because space is at most 4 and the length starts at 2048. Example: length 2048, index
     * 2044, space 4 grows to 4096.
     */
    public final void ensureCapacity(int space) {
        float[] floats = this.points;
        if (floats.length - this.index <= space) {
            floats = new float[floats.length << 1];
            System.arraycopy(points, 0, floats, 0, index);
            points = floats;
        }
    }
}
