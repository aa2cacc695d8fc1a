// Stand-in for the chart library's MarkerView (MPAndroidChart, obfuscated k0.ba.h): a view drawn over the chart at the highlighted entry.
package k0.ba;

import android.content.Context;
import android.graphics.Canvas;

/** The project's k0.component.MarkerView does the placing and drawing. */
public class h extends k0.component.MarkerView {

    public h(Context context) {
        super(context);
        offset = new k0.ja.d();
    }

    /** refreshContent: fills the view for the highlighted entry. */
    public void bindItem(k0.ca.k entry) {
    }

    /** Draws the marker centred above the point, kept inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        drawMarker(canvas, posX, posY);
    }
}
