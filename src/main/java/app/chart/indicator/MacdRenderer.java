/*
 * Computes and draws an indicator with three output series, held in fields named macdLine,
 * signalLine and histogram, inside chart element B. onEval requests enough history to cover the
 * visible bars plus the warm-up the three periods need, splits it into the three arrays and
 * registers them with the viewport. onDraw reads those arrays back and maps values into the
 * element's vertical range. It draws series 1 as zero-based bars coloured by sign and series 0 and
 * 2 as polylines, then builds cursor labels and publishes them through the draw task's "$cursors"
 * extra. onInit configures the paints and bounds caches that onDraw and the labels use.
 */
package app.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.chart.ChartElement;
import app.chart.CanvasUtils;
import app.indicator.MacdIndicator;
import app.area.AreaProvider;
import app.math.ArrayUtil;
import app.model4.Callback;
import app.order.IndicatorType;
import app.order.PriceStep;
import k0.path.PointBuffer;
import app.render.BaseRenderer;
import k0.thread.MapUtils;
import k0.chart2.ChartRenderer;
import k0.chart2.ChartRenderer.DrawTask;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import indicators.AbstractIndicator;

public class MacdRenderer extends IndicatorRenderer {
    public final Paint line0Paint = new Paint();
    public final Paint candleDownPaint = new Paint();
    /**
     * Each paint is configured in onInit; candleDownPaint draws both bar paths of series 1, with
     * its color switched between them in onDraw.
     */
    public final Paint line2Paint = new Paint();
    /**
     * Each bounds cache is paired with the matching paint in onInit and, for series 0 and 2, with
     * that series' cursor label in onDraw; label1Rects is used only in setup.
     */
    public final k0.j9.i<String, Rect> label0Rects = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> label1Rects = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> label2Rects = new k0.j9.i<>();

    public MacdRenderer() {
        super(IndicatorType.MACD);
        // Element B is the area onDraw resolves through the transformer and draws into.
        enableElement(ChartElement.ElementId.B);
    }

    @Override
    public final void onEval(Callback callback, Canvas canvas) {
        ChartData data = ((DrawTask) callback).renderer.viewport;
        ChartViewport viewport = data.viewport;
        ChartSettings settings = data.settings;
        MacdIndicator droids = (MacdIndicator) settings.getIndicator(type);
        int period0 = droids.getPeriodAt(0);
        int period1 = droids.getPeriodAt(1);
        int period2 = droids.getPeriodAt(2);
        float[] floatPowers = CanvasUtils.floatPowers;

        // The first visible value needs m-1 earlier bars for the longer of the first two periods
        // and period2-1 more for the third; with periods 12, 26, 9 and 100 bars the request is 100
        // + 25 + 8 = 133 values ending at lastIndex.
        int m = Math.max(period0, period1);
        int barCount = viewport.getBarCount();

        indicators.MacdIndicator layer = new indicators.MacdIndicator(data);
        int m1 = m - 1;
        int m2 = period2 - 1;
        double[] values = data.getValues(data.lastIndex, barCount + m1 + m2);
        double[][] series = ArrayUtil.splitSeries(values,
                values.length - 1,
                period0, period1, period2, barCount);
        // A null split result is replaced by the shared EMPTY array, so later reads see a non-null
        // array.
        double[] empty = AbstractIndicator.EMPTY;
        layer.macdLine = series == null ? empty : series[0];
        layer.signalLine = series == null ? empty : series[1];
        layer.histogram = series == null ? empty : series[2];
        viewport.addSeries(layer);

        // compute value for the last bar anyway, even if it is out of screen:
        int indicatorEnd0 = data.bars.size() - 1;
        // Only when the newest bar is scrolled off screen, a second layer holding a single output
        // value is built from history ending at that bar and stored in layerData under the layer's
        // kind, separate from the on-screen series.
        if (indicatorEnd0 >= 0 && !viewport.containsIndex(indicatorEnd0)) {
            int lastBarCount = Math.max(1, viewport.getBarCount());
            indicators.MacdIndicator lastLayer = new indicators.MacdIndicator(data);
            double[] lastValues = data.getValues(indicatorEnd0, lastBarCount + m1 + m2);
            double[][] lastSeries = ArrayUtil.splitSeries(lastValues,
                    lastValues.length - 1,
                    period0, period1, period2, 1);
            lastLayer.macdLine = lastSeries == null ? empty : lastSeries[0];
            lastLayer.signalLine = lastSeries == null ? empty : lastSeries[1];
            lastLayer.histogram = lastSeries != null ? lastSeries[2] : empty;
            viewport.layerData.put(lastLayer.kind, lastLayer);
        }
    }

    @Override
    public final void onDraw(Callback callback, Canvas canvas) {
        DrawTask drawTask = (DrawTask) callback;
        ChartRenderer chartRenderer = drawTask.renderer;
        ChartData viewport = chartRenderer.viewport;
        ChartSettings settings = viewport.settings;
        ChartViewport port = viewport.viewport;
        AreaProvider transformer = chartRenderer.transformer;
        PriceStep priceStep = settings.priceScale;
        ChartElement e = transformer.getElement(ChartElement.ElementId.B);

        double vMin, vMax;
        MacdIndicator indicator = (MacdIndicator) viewport.settings.getIndicator(type);
        indicators.MacdIndicator layer = (indicators.MacdIndicator) port.getSeries(type);
        if(layer == null) return; // no data for now

        Preferences prefs = viewport.preferences;
        float cellSize = priceStep.size, halfCellSize = priceStep.halfSize;

        // The layer's value range gives the mapping y = yMax - (v - vMin) * scale; vMin -2, vMax 2
        // and a 200 px plot give scale 50, so 0 lands 100 px and 1 lands 150 px above the bottom.
        vMin = layer.measureStart(true);
        vMax = layer.measureEnd(true);

        final float yMin = e.getTop(), yMax = e.getBottom();
        final PointBuffer line0Path, line1Path, line2Path;
        // Paths are fetched by name and are null for hidden series, so every later use sits behind
        // the same isVisible check. Series 1 needs two paths so bars below and above zero can get
        // different colors.
        line0Path = indicator.isVisible(0) ? getCachedPaint("LINE0") : null;
        line2Path = indicator.isVisible(2) ? getCachedPaint("LINE2") : null;
        line1Path = indicator.isVisible(1) ? getCachedPaint("LINE10") : null;
        final PointBuffer line1PathUp = indicator.isVisible(1) ? getCachedPaint("LINE11") : null;

        // The previous values feed the line segments, and NaN means no earlier point exists yet;
        // prevSignal carries the previous histogram value.
        double prevMacd = Double.NaN;
        double prevSignal = Double.NaN;

        int offset = port.getOffset();
        // This is the right edge of the newest visible cell, shifted left by offset cells.
        float _x = e.getRight() - cellSize * offset;

        float plotHeight = e.getHeight();
        float[] floatPowers = CanvasUtils.floatPowers;
        double scale = plotHeight / (vMax - vMin);

        int barCount = port.getBarCount();
        // Walks bars right to left: i = 0 is the rightmost cell and reads j = barCount - 1, the
        // last element. Each value is plotted at xp, one cell left of the center x; with cellSize
        // 10 and halfCellSize 5, i = 2 gives x = _x - 15 and xp = _x - 25. The loop stops once xp
        // passes the left edge.
        for(int i = 0; i < barCount; i++) {
            int j = barCount - i - 1;
            final float x = _x - i * cellSize + halfCellSize;
            float xp = x - cellSize;
            if(xp < e.getLeft()) break;

            if(indicator.isVisible(1)){
                double signal = Double.NaN;
                // Missing arrays or out-of-range indexes give NaN, which draws nothing.
                if(layer.signalLine != null && j >= 0 && j < layer.signalLine.length) {
                    signal = layer.signalLine[j];
                }
                if(!Double.isNaN(signal)) {
                    // Series 1 is a vertical bar from the zero level to its value; a value of
                    // exactly zero goes into neither path.
                    double yZ = yMax - (0d - vMin) * scale;
                    double yS = yMax - (signal - vMin) * scale;
                    if(signal < 0d) {
                        line1Path.addCurve(xp, yZ, xp, (float) yS);
                    }
                    if(signal > 0d) {
                        line1PathUp.addCurve(xp, yZ, xp, (float) yS);
                    }
                }
            }

            if(indicator.isVisible(0)) {
                double macd = Double.NaN;
                if(layer.macdLine != null && j >= 0 && j < layer.macdLine.length) {
                    macd = layer.macdLine[j];
                }
                // Joins the previous bar's point, which sat at this x, to this bar's point at xp.
                BaseRenderer.drawSegmentIfValid(x, prevMacd, xp, macd, yMax, vMin, scale, line0Path);
                prevMacd = macd;
            }
            if(indicator.isVisible(2)) {
                double histogram = Double.NaN;
                if(layer.histogram != null && j >= 0 && j < layer.histogram.length) {
                    histogram = layer.histogram[j];
                }
                BaseRenderer.drawSegmentIfValid(x, prevSignal, xp, histogram, yMax, vMin, scale, line2Path);
                prevSignal = histogram;
            }
        }

        // One paint draws both bar paths, so each path must be drawn before the color changes; the
        // paint keeps the ascending color until onInit runs again. The defaults apply when a
        // preference is absent.
        int colorDown = (Integer) prefs.get(0xFFFF0000, "CHART_CANDLE_COLOR_DESC");
        Paint line1Paint = candleDownPaint;
        line1Paint.setColor(colorDown);
        if(indicator.isVisible(1))
            CanvasUtils.drawLineBuffer(line1Path, canvas, line1Paint); // down paint
        line1Paint.setColor((Integer) prefs.get(0xFF00FF00, "CHART_CANDLE_COLOR_ASC"));
        if(indicator.isVisible(1))
            CanvasUtils.drawLineBuffer(line1PathUp, canvas, line1Paint); // up paint

        if(indicator.isVisible(0))
            CanvasUtils.drawLineBuffer(line0Path, canvas, line0Paint);
        if(indicator.isVisible(2))
            CanvasUtils.drawLineBuffer(line2Path, canvas, line2Paint);

        // cursor info:
        final boolean canDrawCursor = !chartRenderer.highlighter.enabled && viewport.settings.enabledFlags.hasFlag(6);
        if(canDrawCursor) {
            int offset1 = port.getOffset();
            // index of last available bar:
            int fullIndex0 = viewport.bars.size() - 1;
            indicators.MacdIndicator indicator1;

            int selIndex = BaseRenderer.getSelectedIndex(callback);
            int localIndex;

            // cursor beyond left edge?
            if(selIndex <= 0 && !port.containsIndex(fullIndex0)) {
                indicator1 = (indicators.MacdIndicator) port.getOverlay(type);
                localIndex = 0;
            } else {
                indicator1 = layer;
                // Maps the selection to an array index; no selection (<= 0) picks barCount - 1,
                // the newest visible bar. With 100 bars and offset 5, selIndex 30 gives 100 + 5 -
                // 30 = 75.
                localIndex = port.getBarCount() + offset1 - (selIndex <= 0 ? offset1 + 1 : selIndex);
            }
            // Without an overlay, no labels are published for this type.
            if(indicator1 == null) return;

            int count = indicator1.getCount();
            List<CoordinateLabel> labels = new ArrayList<>(3);

            // The header label shows only the name, drawn with the base paint.
            labels.add(new CoordinateLabel(
                    indicator.getName(), null, paint, boundsCache
            ));

            final double macd, histogram;
            macd = indicator1.macdLine != null && localIndex >= 0 && localIndex < indicator1.macdLine.length ?
                    indicator1.macdLine[localIndex] : Double.NaN;
            // NaN shows as a dash; the chosen layer's count is passed to the formatter.
            String sMacd = Double.isNaN(macd) ? "-" : CanvasUtils.formatDouble(macd, count);
            String sLabel = indicator.getName() + " (" + indicator.getPeriodAt(0) + "," + indicator.getPeriodAt(1) + ")";
            labels.add(new CoordinateLabel(
                    sLabel, sMacd, line0Paint, label0Rects
            ));
            // Series 1 gets no label; the histogram label is added only when that series is
            // visible.
            if(indicator.isVisible(2)) {
                histogram = indicator1.histogram != null && localIndex >= 0 && localIndex < indicator1.histogram.length ?
                        indicator1.histogram[localIndex] : Double.NaN;
                String sHistogram = Double.isNaN(histogram) ? "-" : CanvasUtils.formatDouble(histogram, count);
                sLabel = indicator.labels[2] + " (" + indicator.getPeriodAt(2) + ")";
                labels.add(new CoordinateLabel(
                        sLabel, sHistogram, line2Paint, label2Rects
                ));
            }

            // The map in the draw task's extras is shared by every renderer of that task; it is
            // created on first use, and this renderer's entry is keyed by type.
            Map<IndicatorType, List<CoordinateLabel>> cursors = (Map<IndicatorType, List<CoordinateLabel>>) (
                    drawTask.extras.get("$cursors")
            );
            if(cursors == null) {
                drawTask.putExtra("$cursors", cursors = MapUtils.newHashMap(2));
            }
            cursors.put(type, labels);
        }
    }

    @Override
    public final void onInit(Callback task, Canvas canvas) {
        float dpi = BaseRenderer.getDensity(task);
        ChartData viewport = ((DrawTask) task).renderer.viewport;
        Preferences prefs = viewport.preferences;
        MacdIndicator indicator = (MacdIndicator) viewport.settings.getIndicator(type);

        // Preference defaults are text size 10 and line width 2; text size is multiplied by screen
        // density before use.
        float fontSize = (Float) prefs.get(10f, "INDICATOR_TEXT_SIZE");
        float xWidth = (Float) prefs.get(2f, "INDICATOR_LINE_WIDTH");
        int color = indicator.getColor();

        // The base paint serves the header label, and each series paint gets its own color index
        // and bounds cache.
        BaseRenderer.setupPaint(paint, boundsCache, color, xWidth, fontSize * dpi);
        BaseRenderer.setupPaint(line0Paint, label0Rects, indicator.getColorAt(0), xWidth, fontSize * dpi);
        BaseRenderer.setupPaint(candleDownPaint, label1Rects, indicator.getColorAt(1), xWidth, fontSize * dpi);
        BaseRenderer.setupPaint(line2Paint, label2Rects, indicator.getColorAt(2), xWidth, fontSize * dpi);
    }
}
