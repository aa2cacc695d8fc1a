// Stand-in for the chart library's DataRenderer (MPAndroidChart, obfuscated k0.ia.g): draws a chart's data sets and value labels.
package k0.ia;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class g {

    /** value text paint */
    public final Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected g() {
        k.setTextAlign(Paint.Align.CENTER);
        k.setTextSize(k0.ja.f.c(9f));
    }

    /** initBuffers: prepares for the chart's current data. */
    public abstract void g();

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);
}
