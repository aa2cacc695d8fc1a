package app.chart.indicator;

import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Map;

import app.order.IndicatorType;
import app.render.BaseRenderer;

/**
 * Base of the painters that compute and draw one indicator; the values at the cursor are
 * published as labels under "$cursors".
 */
public abstract class IndicatorRenderer extends BaseRenderer {

    public static final Rect emptyRect = new Rect();

    public static final Paint coordinatePaint = new Paint();

    public final IndicatorType type;

    public final Paint namePaint;

    public IndicatorRenderer(IndicatorType type) {
        super("painter.indicator", 51);
        this.type = type;
        this.namePaint = paint;
    }

    /** One row of the cursor box: a left text and a right-aligned value. */
    public static final class CoordinateLabel {

        public final String leftText;
        public final String rightText;
        public final Paint paint;
        public final Map<String, Rect> boundsCache;
        public float lineHeight;

        public CoordinateLabel(String leftText, String rightText, Paint paint, Map<String, Rect> boundsCache) {
            this.leftText = leftText;
            this.rightText = rightText;
            this.paint = paint;
            this.boundsCache = boundsCache;
        }
    }
}
