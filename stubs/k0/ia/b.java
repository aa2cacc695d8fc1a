// Stand-in for the chart library's BarChartRenderer (MPAndroidChart, obfuscated k0.ia.b): one rectangle per bar entry.
package k0.ia;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class b extends g {

    private final k0.aa.a chart;
    /** bar rectangles per data set, in pixels */
    private final List<RectF[]> buffers = new ArrayList<>();

    public b(k0.aa.a chart) {
        this.chart = chart;
    }

    @Override
    public void g() {
        buffers.clear();
        k0.ca.a data = chart.barData();
        if (data == null)
            return;
        for (Object set : data.i) {
            RectF[] rects = new RectF[((k0.ca.e) set).values.size()];
            for (int i = 0; i < rects.length; i++)
                rects[i] = new RectF();
            buffers.add(rects);
        }
    }

    /** Fills the buffers from the current axis ranges. */
    private k0.ca.a layout() {
        k0.ca.a data = chart.barData();
        if (data == null)
            return null;
        if (buffers.size() != data.i.size())
            g();
        for (int s = 0; s < data.i.size(); s++) {
            k0.ca.e set = (k0.ca.e) data.i.get(s);
            k0.ja.e tr = chart.transformer(set.d);
            RectF[] rects = buffers.get(s);
            if (rects.length != set.values.size()) {
                g();
                return layout();
            }
            for (int i = 0; i < rects.length; i++) {
                k0.ca.k entry = set.values.get(i);
                rects[i].set(tr.pixelX(entry.x - data.j / 2f), tr.pixelY(Math.max(entry.y, 0f)),
                        tr.pixelX(entry.x + data.j / 2f), tr.pixelY(Math.min(entry.y, 0f)));
            }
        }
        return data;
    }

    @Override
    public void drawData(Canvas canvas) {
        k0.ca.a data = layout();
        if (data == null)
            return;
        paint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < data.i.size(); s++) {
            k0.ca.e set = (k0.ca.e) data.i.get(s);
            RectF[] rects = buffers.get(s);
            for (int i = 0; i < rects.length; i++) {
                paint.setColor(set.color(i));
                canvas.drawRect(rects[i], paint);
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        k0.ca.a data = layout();
        // The cut-off of 100 entries is fixed here; MPAndroidChart instead compares the entry
        // count with the chart's max visible count times the viewport's x scale.
        if (data == null || data.entryCount() >= 100)
            return;
        float gap = k0.ja.f.c(4.5f);
        for (int s = 0; s < data.i.size(); s++) {
            k0.ca.e set = (k0.ca.e) data.i.get(s);
            if (!set.drawValues)
                continue;
            k.setColor(set.valueColor);
            RectF[] rects = buffers.get(s);
            for (int i = 0; i < rects.length; i++) {
                k0.ca.k entry = set.values.get(i);
                float y = entry.y >= 0 ? rects[i].top - gap : rects[i].bottom + gap + k.getTextSize();
                canvas.drawText(set.valueLabel(entry), rects[i].centerX(), y, k);
            }
        }
    }
}
