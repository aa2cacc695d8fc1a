// Stand-in for the chart library's Transformer (MPAndroidChart, obfuscated k0.ja.e): maps chart values to pixels of the content area.
package k0.ja;

import android.graphics.RectF;

public final class e {

    public final RectF content = new RectF();
    private float xMin, xMax, yMin, yMax;

    public void set(RectF area, float xMin, float xMax, float yMin, float yMax) {
        content.set(area);
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }

    public float pixelX(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    public float pixelY(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    public float valueX(float px) {
        return xMin + (px - content.left) / content.width() * (xMax - xMin);
    }
}
