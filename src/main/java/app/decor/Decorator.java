package app.decor;

import android.graphics.Canvas;

import k0.chart2.ChartRenderer;

/**
 * Draws over a finished chart pass.
 */
public interface Decorator {

    void decorate(ChartRenderer.DrawTask task, Canvas canvas);
}
