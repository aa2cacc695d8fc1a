// Stand-in for the chart library's CombinedChartRenderer (MPAndroidChart, obfuscated k0.ia.f): bars first, then lines.
package k0.ia;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

public class f extends g {

    private final k0.aa.a chart;
    private final List<g> renderers = new ArrayList<>();

    public f(k0.aa.a chart) {
        this.chart = chart;
        i();
    }

    /** createRenderers */
    public void i() {
        // Always bars, then lines; MPAndroidChart follows the chart's draw order and skips kinds
        // without data.
        renderers.clear();
        renderers.add(new b(chart));
        renderers.add(new j(chart));
    }

    @Override
    public void g() {
        for (g renderer : renderers)
            renderer.g();
    }

    @Override
    public void drawData(Canvas canvas) {
        for (g renderer : renderers)
            renderer.drawData(canvas);
    }

    @Override
    public void drawValues(Canvas canvas) {
        for (g renderer : renderers)
            renderer.drawValues(canvas);
    }
}
