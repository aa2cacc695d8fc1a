/*
 * Shared gradient drawing state: three- and four-entry colour arrays with matching stop positions,
 * three colours derived from black, a reusable Path, and four Paints.
 */
package graphics.gradient;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class GradientPainter {

    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = {0, 0.5f, 1};
    public static final int[] fourColors = new int[4];
    /**
     * The first two stops are both 0, so the first two colours meet at the start with no blend
     * between them.
     */
    public static final float[] fourStops = {0, 0, 0.5f, 1};

    public final int colorLight = k0.d0.a.d(Color.BLACK, 68);
    public final int colorMedium = k0.d0.a.d(Color.BLACK, 20);
    public final int colorDark = k0.d0.a.d(Color.BLACK, 0);

    public final Path path = new Path();

    public final Paint clearPaint = new Paint(), lightPaint = new Paint();
    public final Paint fillPaint, shadowPaint;

    { lightPaint.setColor(colorLight); clearPaint.setColor(Color.TRANSPARENT); }

    {
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint(fillPaint);
    }

}
