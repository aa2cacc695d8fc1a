// Stand-in for the chart library's PieChart (MPAndroidChart, obfuscated k0.aa.c): a pie of one data set with a legend of its labels.
package k0.aa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class c extends b {

    /** rotationEnabled, drawHole, usePercentValues, drawEntryLabels */
    public boolean D = true, I = true, J, O = true;
    public final PointF center = new PointF();
    public float radius;
    /** angle of the first slice's start, degrees clockwise from 3 o'clock */
    public final float rotation = 270f;
    private final Paint legendPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public c(Context context) {
        this(context, null);
    }

    public c(Context context, AttributeSet attrs) {
        super(context, attrs);
        o = new k0.ia.l(this);
    }

    public k0.ca.q dataSet() {
        return data == null || data.i.isEmpty() ? null : (k0.ca.q) data.i.get(0);
    }

    public float total() {
        float sum = 0f;
        k0.ca.q set = dataSet();
        if (set != null)
            for (k0.ca.k entry : set.values)
                sum += Math.abs(entry.y);
        return sum;
    }

    public boolean isHighlighted(k0.ca.k entry) {
        if (w != null)
            for (k0.ca.k e : w)
                if (e == entry)
                    return true;
        return false;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        k0.ca.q set = dataSet();
        float legendHeight = k.a_4 && set != null ? drawLegend(canvas, set, false) : 0f;
        float left = getPaddingLeft(), top = getPaddingTop() + s;
        float right = getWidth() - getPaddingRight() - t;
        float bottom = getHeight() - getPaddingBottom() - u - legendHeight;
        center.set((left + right) / 2f, (top + bottom) / 2f);
        radius = Math.max(0f, Math.min(right - left, bottom - top) / 2f);
        if (set != null) {
            if (set.v == k0.ca.q.a.OUTSIDE_SLICE || set.w == k0.ca.q.a.OUTSIDE_SLICE)
                radius *= 0.7f;
            radius = Math.max(0f, radius - set.u);
        }
        o.drawData(canvas);
        o.drawValues(canvas);
        if (legendHeight > 0f)
            drawLegend(canvas, set, true);
    }

    /** Lays out (and with draw, draws) the legend rows at the bottom; returns their height. */
    private float drawLegend(Canvas canvas, k0.ca.q set, boolean draw) {
        legendPaint.setTextSize(k.textSize);
        float form = k0.ja.f.c(8f), gap = k0.ja.f.c(4f), spacing = k0.ja.f.c(8f);
        float lineHeight = Math.max(form, legendPaint.getFontSpacing());
        float maxWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> widths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float width = 0f;
        for (int i = 0; i < set.values.size(); i++) {
            String label = ((k0.ca.r) set.values.get(i)).d;
            float w = form + gap + legendPaint.measureText(label == null ? "" : label);
            boolean vertical = k.i == k0.ba.e.d.VERTICAL;
            if (!row.isEmpty() && (vertical || (k.u && width + spacing + w > maxWidth))) {
                rows.add(row);
                widths.add(width);
                row = new ArrayList<>();
                width = 0f;
            }
            width += (row.isEmpty() ? 0f : spacing) + w;
            row.add(i);
        }
        if (!row.isEmpty()) {
            rows.add(row);
            widths.add(width);
        }
        float height = rows.size() * lineHeight + gap;
        if (!draw)
            return height;
        float y = getHeight() - getPaddingBottom() - height + gap;
        for (int r = 0; r < rows.size(); r++) {
            float x = getPaddingLeft();
            if (k.g == k0.ba.e.c.CENTER)
                x += (maxWidth - widths.get(r)) / 2f;
            else if (k.g == k0.ba.e.c.RIGHT)
                x += maxWidth - widths.get(r);
            for (int i : rows.get(r)) {
                String label = ((k0.ca.r) set.values.get(i)).d;
                legendPaint.setColor(set.color(i));
                canvas.drawRect(x, y + (lineHeight - form) / 2f, x + form, y + (lineHeight + form) / 2f, legendPaint);
                x += form + gap;
                legendPaint.setColor(k.e_3);
                canvas.drawText(label == null ? "" : label, x, y + lineHeight - legendPaint.descent(), legendPaint);
                x += legendPaint.measureText(label == null ? "" : label) + spacing;
            }
            y += lineHeight;
        }
        return height;
    }

    @Override
    public k0.ca.k entryAt(float x, float y) {
        k0.ca.q set = dataSet();
        float dx = x - center.x, dy = y - center.y;
        if (set == null || dx * dx + dy * dy > radius * radius)
            return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        // Turns the screen angle into degrees past the first slice's start. For example, a tap
        // straight above the centre gives -90 from atan2, and ((-90 - 270) % 360 + 360) % 360 = 0,
        // the start of the first slice.
        angle = ((angle - rotation) % 360f + 360f) % 360f;
        float total = total(), start = 0f;
        for (k0.ca.k entry : set.values) {
            start += total == 0f ? 0f : Math.abs(entry.y) / total * 360f;
            if (angle <= start)
                return entry;
        }
        return null;
    }

    @Override
    public float[] position(k0.ca.k entry) {
        k0.ca.q set = dataSet();
        if (set == null)
            return null;
        float total = total(), angle = rotation;
        for (k0.ca.k e : set.values) {
            float sweep = total == 0f ? 0f : Math.abs(e.y) / total * 360f;
            if (e == entry) {
                double mid = Math.toRadians(angle + sweep / 2f);
                return new float[] { center.x + (float) Math.cos(mid) * radius * 0.7f, center.y + (float) Math.sin(mid) * radius * 0.7f };
            }
            angle += sweep;
        }
        return null;
    }
}
