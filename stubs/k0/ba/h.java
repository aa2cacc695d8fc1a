// Stand-in for the chart library's MarkerView (MPAndroidChart, obfuscated k0.ba.h): a view drawn over the chart at the highlighted entry.
package k0.ba;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;

public class h extends RelativeLayout {

    /** offset from the entry's point */
    public k0.ja.d a_4 = new k0.ja.d();
    public WeakReference<k0.aa.b> chartRef;

    public h(Context context) {
        super(context);
    }

    /** refreshContent: fills the view for the highlighted entry. */
    public void bindItem(k0.ca.k entry) {
    }

    /** Draws the marker centred above the point, kept inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        k0.aa.b chart = chartRef == null ? null : chartRef.get();
        float dx = -getWidth() / 2f + a_4.x;
        float dy = -getHeight() + a_4.y;
        if (posX + dx < 0)
            dx = -posX;
        else if (chart != null && posX + getWidth() + dx > chart.getWidth())
            dx = chart.getWidth() - posX - getWidth();
        if (posY + dy < 0)
            dy = -posY;
        else if (chart != null && posY + getHeight() + dy > chart.getHeight())
            dy = chart.getHeight() - posY - getHeight();
        int save = canvas.save();
        canvas.translate(posX + dx, posY + dy);
        draw(canvas);
        canvas.restoreToCount(save);
    }
}
