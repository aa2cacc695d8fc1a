// Stand-in for the chart library's Chart base view (MPAndroidChart, obfuscated k0.aa.b): data, no-data text, legend, marker and highlight.
package k0.aa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public abstract class b extends View {

    public k0.ca.h data;
    /** no-data text */
    public String m = "No chart data available.";
    /** info paint, used for the no-data text */
    public final Paint g = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final k0.ba.i h = new k0.ba.i();
    /** legend */
    public final k0.ba.e k = new k0.ba.e();
    /** description */
    public final k0.ba.c j_2 = new k0.ba.c();
    /** marker */
    public k0.ba.h z;
    /** highlighted entries */
    public k0.ca.k[] w;
    public final k0.ha.b l = new k0.ha.b(this);
    /** data renderer */
    public k0.ia.g o;
    /** highlighter */
    public k0.ea.c p;
    /** extra top, right and bottom offsets (px) */
    public float s, t, u;

    public b(Context context) {
        this(context, null);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
        g.setColor(Color.rgb(247, 189, 51));
        g.setTextAlign(Paint.Align.CENTER);
        g.setTextSize(k0.ja.f.c(12f));
        setWillNotDraw(false);
    }

    /** setData: null shows the no-data text. */
    public void s(k0.ca.h data) {
        this.data = data;
        w = null;
        l.b = null;
        if (o != null)
            o.g();
        invalidate();
    }

    /** The entry nearest a tapped point, or null. */
    public abstract k0.ca.k entryAt(float x, float y);

    /** Pixel position of an entry, for the marker. */
    public abstract float[] position(k0.ca.k entry);

    public void highlight(k0.ca.k entry) {
        w = entry == null ? null : new k0.ca.k[] { entry };
        if (entry != null && z != null)
            z.bindItem(entry);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return data != null ? l.onTouch(this, event) : super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            Paint.FontMetrics fm = g.getFontMetrics();
            canvas.drawText(m, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, g);
            return;
        }
        drawChart(canvas);
        if (w != null && z != null) {
            for (k0.ca.k entry : w) {
                float[] pos = position(entry);
                if (pos != null) {
                    z.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    z.layout(0, 0, z.getMeasuredWidth(), z.getMeasuredHeight());
                    z.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    protected abstract void drawChart(Canvas canvas);
}
