/*
 * A RelativeLayout drawn as a marker at a point on a chart canvas. drawMarker places the view
 * centered horizontally above the point, then shifts it back inside the chart reached through
 * chartViewRef. Left and top are always clamped to 0; right and bottom are clamped only while the
 * chart is still referenced. The canvas is translated for the draw and restored afterwards. offset
 * must be set before drawMarker, which overwrites its contents on each call.
 */
package k0.component;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;


public class MarkerView extends RelativeLayout implements Overlay {

    public WeakReference<k0.aa.b> chartViewRef;

    public k0.ja.d offset;

    public MarkerView(Context context) {
        super(context);
    }

    public final void drawMarker(Canvas canvas, float posX, float posY) {
        // Needs this to be a k0.ba.h; any other subclass fails the cast.
        View markerView = (k0.ba.h) this;
        // Default placement is half the width left and the full height up. Example: width 100 and
        // height 40 give (-50, -40).
        k0.ja.d newOffset = new k0.ja.d(-(markerView.getWidth() / 2.0F), -markerView.getHeight());
        k0.ja.d offsetInstance = this.offset;
        offsetInstance.x = newOffset.x;
        offsetInstance.y = newOffset.y;
        WeakReference<k0.aa.b> chartRef = this.chartViewRef;
        k0.aa.b chart;
        if (chartRef != null) {
            chart = chartRef.get();
        } else {
            chart = null;
        }

        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        float offsetX = offsetInstance.x;
        // Example: posX 20 with offset x -50 would start at -30, so x becomes -20 and the left
        // edge sits at 0.
        if (posX + offsetX < 0.0F) {
            offsetInstance.x = -posX;
        } else if (chart != null && posX + width + offsetX > chart.getWidth()) {
            offsetInstance.x = chart.getWidth() - posX - width;
        }

        float offsetY = offsetInstance.y;
        if (posY + offsetY < 0.0F) {
            offsetInstance.y = -posY;
        } else if (chart != null && posY + height + offsetY > chart.getHeight()) {
            offsetInstance.y = chart.getHeight() - posY - height;
        }

        // restoreToCount undoes the translation, so later drawing on the canvas is not shifted.
        int saveCount = canvas.save();
        canvas.translate(posX + offsetInstance.x, posY + offsetInstance.y);
        this.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
