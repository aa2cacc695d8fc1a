// Stand-in for the chart library's PieChartRenderer (MPAndroidChart, obfuscated k0.ia.l): slices, the hole and value labels with lines.
package k0.ia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class l extends g {

    private final k0.aa.c chart;

    public l(k0.aa.c chart) {
        this.chart = chart;
    }

    @Override
    public void g() {
    }

    @Override
    public void drawData(Canvas canvas) {
        k0.ca.q set = chart.dataSet();
        if (set == null)
            return;
        float cx = chart.center.x, cy = chart.center.y, radius = chart.radius;
        paint.setStyle(Paint.Style.FILL);
        float angle = chart.rotation;
        float total = chart.total();
        for (int i = 0; i < set.values.size(); i++) {
            k0.ca.k entry = set.values.get(i);
            float sweep = total == 0f ? 0f : Math.abs(entry.y) / total * 360f;
            float shift = chart.isHighlighted(entry) ? set.u : 0f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = (float) Math.cos(mid) * shift, dy = (float) Math.sin(mid) * shift;
            RectF oval = new RectF(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(set.color(i));
            float space = set.t > 0f && radius > 0f ? (float) Math.toDegrees(set.t / radius) : 0f;
            if (sweep > 0f)
                canvas.drawArc(oval, angle + space / 2f, Math.max(sweep - space, 0.1f), true, paint);
            angle += sweep;
        }
        // The hole is always white at half the radius here; MPAndroidChart takes the hole colour
        // and radius percent from the chart (white and 50 by default) and also draws a translucent
        // circle around the hole.
        if (chart.I) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        k0.ca.q set = chart.dataSet();
        if (set == null || !set.drawValues)
            return;
        float cx = chart.center.x, cy = chart.center.y, radius = chart.radius;
        float total = chart.total();
        float angle = chart.rotation;
        k.setColor(set.valueColor);
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(k0.ja.f.c(set.z));
        for (int i = 0; i < set.values.size(); i++) {
            k0.ca.k entry = set.values.get(i);
            float sweep = total == 0f ? 0f : Math.abs(entry.y) / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            String text = chart.J ? new k0.da.e(1).a(total == 0f ? 0f : entry.y / total * 100f) + " %" : set.valueLabel(entry);
            if (set.w == k0.ca.q.a.INSIDE_SLICE) {
                k.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, cx + cos * radius * 0.7f, cy + sin * radius * 0.7f, k);
                continue;
            }
            // a line from the slice's edge out of the pie, then sideways to the label
            float start = radius * set.A / 100f;
            float out = radius * (1f + set.B * 0.3f);
            float side = radius * set.C * 0.3f * (set.D ? 1f : 1.2f);
            float x1 = cx + cos * start, y1 = cy + sin * start;
            float x2 = cx + cos * out, y2 = cy + sin * out;
            float x3 = x2 + (cos >= 0 ? side : -side);
            line.setColor(set.x ? set.color(i) : set.y);
            canvas.drawLine(x1, y1, x2, y2, line);
            canvas.drawLine(x2, y2, x3, y2, line);
            k.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float gap = k0.ja.f.c(2f) * (cos >= 0 ? 1 : -1);
            canvas.drawText(text, x3 + gap, y2 + k.getTextSize() / 3f, k);
        }
    }
}
