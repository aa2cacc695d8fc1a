package app.paint;

import android.graphics.Canvas;

import java.util.Comparator;

import app.model4.Callback;
import k0.chart2.ChartRenderer;

/**
 * One layer of a chart draw pass; painters run in ascending type order.
 */
public interface Painter {

    Comparator<Painter> ORDER = (a, b) -> Integer.compare(a.getType(), b.getType());

    int getType();

    void prepare(ChartRenderer.DrawTask task);

    void init(ChartRenderer.DrawTask task, Canvas canvas);

    void evaluate(ChartRenderer.DrawTask task, Canvas canvas);

    void draw(Callback callback, Canvas canvas);

    void release();
}
