// Stand-in for the chart library's BarLineChartBase (MPAndroidChart, obfuscated k0.aa.a): axes, grid, labels and the plotting area.
package k0.aa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

public abstract class a extends b {

    /** left and right axes */
    public final k0.ba.j L = new k0.ba.j(k0.ba.j.a.LEFT), M = new k0.ba.j(k0.ba.j.a.RIGHT);
    /** drag x/y and scale x/y enabled; this stand-in neither drags nor scales */
    public boolean E = true, F = true, G = true, H = true;
    public final k0.ja.e leftTransformer = new k0.ja.e(), rightTransformer = new k0.ja.e();
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The bar part of the data, or null. */
    public k0.ca.a barData() {
        return null;
    }

    /** The line part of the data, or null. */
    public k0.ca.l lineData() {
        return null;
    }

    public k0.ja.e transformer(k0.ba.j.a side) {
        return side == k0.ba.j.a.RIGHT ? rightTransformer : leftTransformer;
    }

    /** Axis ranges from the data, unless fixed; bars get half a bar of room at each end. */
    private void calcMinMax() {
        float half = barData() != null && lineData() == null ? barData().j / 2f : 0f;
        boolean hasX = data.d <= data.c;
        h.calculate(hasX ? data.d - half : 0f, hasX ? data.c + half : 0f);
        boolean hasLeft = data.e != -Float.MAX_VALUE, hasRight = data.g != -Float.MAX_VALUE;
        calcAxis(L, hasLeft ? data.f : data.h, hasLeft ? data.e : data.g);
        calcAxis(M, hasRight ? data.h : data.f, hasRight ? data.g : data.e);
    }

    private static void calcAxis(k0.ba.j axis, float min, float max) {
        if (min > max) {
            min = 0f;
            max = 0f;
        }
        float space = Math.abs(max - min) * 0.1f;
        axis.calculate(min - space, max + space);
    }

    private float labelWidth(k0.ba.j axis) {
        if (!axis.a_4 || !axis.s || axis.H != k0.ba.j.b.OUTSIDE_CHART)
            return 0f;
        axisPaint.setTextSize(axis.textSize);
        float width = 0f;
        for (float v : axis.values())
            width = Math.max(width, axisPaint.measureText(axis.label(v)));
        return width + k0.ja.f.c(5f);
    }

    private float xLabelHeight(float[] xs) {
        if (!h.a_4 || !h.s)
            return 0f;
        axisPaint.setTextSize(h.textSize);
        float width = 0f;
        for (float v : xs)
            width = Math.max(width, axisPaint.measureText(h.label(v)));
        float height = axisPaint.getFontSpacing();
        double angle = Math.toRadians(h.E);
        return (float) (Math.abs(width * Math.sin(angle)) + Math.abs(height * Math.cos(angle))) + k0.ja.f.c(4f);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        calcMinMax();
        float[] xs = h.values();
        float pad = k0.ja.f.c(10f);
        float xLabels = xLabelHeight(xs);
        content.set(getPaddingLeft() + pad + labelWidth(L),
                getPaddingTop() + pad + s + (h.F == k0.ba.i.a.TOP ? xLabels : 0f),
                getWidth() - getPaddingRight() - pad - t - labelWidth(M),
                getHeight() - getPaddingBottom() - pad - u - (h.F == k0.ba.i.a.BOTTOM ? xLabels : 0f));
        if (content.width() <= 0 || content.height() <= 0)
            return;
        // Each draw maps the axis ranges straight onto the content rectangle, with no zoom or pan
        // matrix on top as the library's transformers have.
        leftTransformer.set(content, h.B, h.A, L.B, L.A);
        rightTransformer.set(content, h.B, h.A, M.B, M.A);

        drawYAxis(canvas, L, content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, M, content.right, Paint.Align.LEFT);
        drawXAxis(canvas, xs);

        int save = canvas.save();
        canvas.clipRect(content);
        if (o != null)
            o.drawData(canvas);
        canvas.restoreToCount(save);
        if (o != null)
            o.drawValues(canvas);
    }

    private void drawYAxis(Canvas canvas, k0.ba.j axis, float edge, Paint.Align align) {
        if (!axis.a_4)
            return;
        k0.ja.e tr = transformer(axis.side);
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setStrokeWidth(1f);
        if (axis.r) {
            axisPaint.setColor(Color.GRAY);
            axisPaint.setPathEffect(null);
            canvas.drawLine(edge, content.top, edge, content.bottom, axisPaint);
        }
        float[] ys = axis.values();
        if (axis.q) {
            axisPaint.setColor(axis.gridColor);
            axisPaint.setPathEffect(axis.t);
            Path path = new Path();
            for (float v : ys) {
                float py = tr.pixelY(v);
                path.moveTo(content.left, py);
                path.lineTo(content.right, py);
            }
            canvas.drawPath(path, axisPaint);
            axisPaint.setPathEffect(null);
        }
        if (!axis.s)
            return;
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(axis.e_3);
        axisPaint.setTextSize(axis.textSize);
        boolean outside = axis.H == k0.ba.j.b.OUTSIDE_CHART;
        Paint.Align textAlign = outside ? align : (align == Paint.Align.LEFT ? Paint.Align.RIGHT : Paint.Align.LEFT);
        axisPaint.setTextAlign(textAlign);
        float gap = k0.ja.f.c(5f) * (align == Paint.Align.RIGHT ? -1 : 1) * (outside ? 1 : -1);
        Rect bounds = new Rect();
        for (float v : ys) {
            String text = axis.label(v);
            axisPaint.getTextBounds(text, 0, text.length(), bounds);
            canvas.drawText(text, edge + gap, tr.pixelY(v) + bounds.height() / 2f, axisPaint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] xs) {
        if (!h.a_4)
            return;
        k0.ja.e tr = leftTransformer;
        float edge = h.F == k0.ba.i.a.TOP ? content.top : content.bottom;
        axisPaint.setStyle(Paint.Style.STROKE);
        if (h.r) {
            axisPaint.setColor(Color.GRAY);
            canvas.drawLine(content.left, edge, content.right, edge, axisPaint);
        }
        if (h.q) {
            axisPaint.setColor(h.gridColor);
            axisPaint.setPathEffect(h.t);
            for (float v : xs)
                canvas.drawLine(tr.pixelX(v), content.top, tr.pixelX(v), content.bottom, axisPaint);
            axisPaint.setPathEffect(null);
        }
        if (!h.s)
            return;
        axisPaint.setStyle(Paint.Style.FILL);
        axisPaint.setColor(h.e_3);
        axisPaint.setTextSize(h.textSize);
        float lineHeight = axisPaint.getFontSpacing();
        for (float v : xs) {
            String text = h.label(v);
            float px = tr.pixelX(v);
            if (px < content.left - 1 || px > content.right + 1)
                continue;
            if (h.E == 0f) {
                axisPaint.setTextAlign(Paint.Align.CENTER);
                float py = h.F == k0.ba.i.a.TOP ? edge - k0.ja.f.c(4f) : edge + k0.ja.f.c(2f) + lineHeight;
                canvas.drawText(text, px, py, axisPaint);
            } else {
                // rotated labels end at their tick, so they hang below (or above) the axis
                axisPaint.setTextAlign(Paint.Align.RIGHT);
                int save = canvas.save();
                float py = h.F == k0.ba.i.a.TOP ? edge - k0.ja.f.c(4f) : edge + k0.ja.f.c(4f);
                canvas.translate(px, py);
                canvas.rotate(h.E);
                canvas.drawText(text, 0f, lineHeight / 3f, axisPaint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * Only the horizontal pixel distance counts here, and on a tie the earlier set or entry keeps
     * the place because of the strict comparison; the library's highlighter also weighs the
     * vertical distance when entries of several sets share an x.
     */
    @Override
    public k0.ca.k entryAt(float px, float py) {
        k0.ca.k best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Object set : data.i) {
            k0.ca.e dataSet = (k0.ca.e) set;
            if (!dataSet.j_2)
                continue;
            for (k0.ca.k entry : dataSet.values) {
                float d = Math.abs(transformer(dataSet.d).pixelX(entry.x) - px);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = entry;
                }
            }
        }
        return best;
    }

    @Override
    public float[] position(k0.ca.k entry) {
        for (Object set : data.i) {
            k0.ca.e dataSet = (k0.ca.e) set;
            if (dataSet.values.contains(entry)) {
                k0.ja.e tr = transformer(dataSet.d);
                return new float[] { tr.pixelX(entry.x), tr.pixelY(entry.y) };
            }
        }
        return null;
    }
}
