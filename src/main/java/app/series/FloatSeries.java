/*
 * Mutable float buffer for one series, with x and y scales, a cursor, a visibility flag and an
 * opacity.
 */
package app.series;

public final class FloatSeries {

    public final float[] values;

    public float scaleX;

    public float scaleY;

    public int cursor;

    public boolean visible;

    public float opacity;

    /**
     * Every new series starts hidden at scale 1 and opacity 1, whatever value is passed for
     * invisible.
     */
    public FloatSeries(int size, boolean invisible) {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.cursor = 0;
        this.values = new float[size];
        this.visible = false;
        this.opacity = 1.0f;
    }


}
