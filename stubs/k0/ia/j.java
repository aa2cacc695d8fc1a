// Stand-in for the chart library's LineChartRenderer (MPAndroidChart, obfuscated k0.ia.j): lines, cubic curves, fills and circles.
package k0.ia;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class j extends g {

    private final k0.aa.a chart;

    public j(k0.aa.a chart) {
        this.chart = chart;
    }

    @Override
    public void g() {
    }

    private Path linePath(k0.ca.m set, k0.ja.e tr) {
        Path path = new Path();
        float prevX = 0f, prevY = 0f;
        for (int i = 0; i < set.values.size(); i++) {
            k0.ca.k entry = set.values.get(i);
            float x = tr.pixelX(entry.x), y = tr.pixelY(entry.y);
            if (i == 0)
                path.moveTo(x, y);
            else if (set.C == k0.ca.m.a.HORIZONTAL_BEZIER) {
                float mid = (prevX + x) / 2f;
                path.cubicTo(mid, prevY, mid, y, x, y);
            } else
                path.lineTo(x, y);
            prevX = x;
            prevY = y;
        }
        return path;
    }

    @Override
    public void drawData(Canvas canvas) {
        k0.ca.l data = chart.lineData();
        if (data == null)
            return;
        for (Object item : data.i) {
            k0.ca.m set = (k0.ca.m) item;
            if (set.values.isEmpty())
                continue;
            k0.ja.e tr = chart.transformer(set.d);
            Path path = linePath(set, tr);
            if (set.y != null) {
                float fillY = set.I != null ? set.I.a(set, (k0.fa.e) chart) : 0f;
                Path fill = new Path(path);
                float bottom = tr.pixelY(fillY);
                fill.lineTo(tr.pixelX(set.values.get(set.values.size() - 1).x), bottom);
                fill.lineTo(tr.pixelX(set.values.get(0).x), bottom);
                fill.close();
                RectF area = tr.content;
                int save = canvas.save();
                canvas.clipPath(fill);
                set.y.setBounds((int) area.left, (int) area.top, (int) Math.ceil(area.right), (int) Math.ceil(area.bottom));
                set.y.draw(canvas);
                canvas.restoreToCount(save);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.lineWidth);
            paint.setColor(set.color(0));
            canvas.drawPath(path, paint);
            if (!set.B)
                continue;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.values.size(); i++) {
                k0.ca.k entry = set.values.get(i);
                float x = tr.pixelX(entry.x), y = tr.pixelY(entry.y);
                paint.setColor(set.D.isEmpty() ? set.color(0) : set.D.get(i % set.D.size()));
                canvas.drawCircle(x, y, set.F, paint);
                if (set.v && set.G < set.F) {
                    // The hole is always white here; MPAndroidChart uses the data set's circle
                    // hole colour, which is white by default.
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(x, y, set.G, paint);
                }
            }
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        k0.ca.l data = chart.lineData();
        if (data == null || data.entryCount() >= 100)
            return;
        for (Object item : data.i) {
            k0.ca.m set = (k0.ca.m) item;
            if (!set.drawValues)
                continue;
            k0.ja.e tr = chart.transformer(set.d);
            k.setColor(set.valueColor);
            float lift = (set.B ? set.F : 0f) + k0.ja.f.c(4f);
            for (k0.ca.k entry : set.values) {
                float x = tr.pixelX(entry.x), y = tr.pixelY(entry.y);
                if (tr.content.contains(x, y))
                    canvas.drawText(set.valueLabel(entry), x, y - lift, k);
            }
        }
    }
}
