/*
 * Draws three moving-average lines of one indicator, with their colours and periods taken from the
 * chart's settings, and builds the value labels shown for them. onInit sets up one paint for the
 * indicator name and one paint per line, sized from preferences and screen density. onEval slices
 * the bar values for each visible line, with extra leading bars before the visible window, and
 * stores them as a series on the viewport. When the newest bar is off screen it also stores a
 * one-value layer for that bar. onDraw reads the series back through getSeries, joins the values
 * right to left into point buffers, draws them, and stores the labels in the draw task's extras
 * under "$cursors".
 */
package app.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.area.AreaProvider;
import app.model4.Callback;
import app.chart.CanvasUtils;
import app.chart.ChartElement;
import app.indicator.EmaIndicator;
import app.math.ArrayUtil;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import app.order.IndicatorType;
import app.order.PriceStep;
import k0.path.PointBuffer;
import app.render.BaseRenderer;
import k0.thread.MapUtils;
import k0.chart2.ChartRenderer;

/**
 * Lines are numbered 0, 1 and 2 throughout, and each one is computed, drawn and labelled only
 * while ind.isVisible reports it visible.
 */
public class LineIndicatorRenderer extends IndicatorRenderer {
    /**
     * Each line paint is paired with the bounds object of the same number, and onDraw hands both
     * to that line's CoordinateLabel.
     */
    public final Paint line0Paint = new Paint();
    public final Paint line1Paint = new Paint();
    public final Paint line2Paint = new Paint();
    public final k0.j9.i<String, Rect> line0Bounds = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> line1Bounds = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> line2Bounds = new k0.j9.i<>();

    /**
     * Enables element A, the same area onDraw fetches with getArea to place and clip the lines.
     */
    public LineIndicatorRenderer() {
        super(IndicatorType.EMA);
        enableElement(ChartElement.ElementId.A);
    }

    @Override
    public final void onInit(Callback cb, Canvas canvas) {
        float ds = BaseRenderer.getDensity(cb);
        ChartRenderer.DrawTask d = (ChartRenderer.DrawTask) cb;
        ChartRenderer cr = d.renderer;
        ChartData chart = cr.viewport;
        Preferences pr = chart.preferences;
        EmaIndicator ind = (EmaIndicator) chart.settings.getIndicator(this.type);
        // Both preferences fall back to their defaults, 10 for text size and 2 for line width,
        // when unset.
        float dt = (Float) pr.get(10.0F, "INDICATOR_TEXT_SIZE");
        float dg = (Float) pr.get(2.0F, "INDICATOR_LINE_WIDTH");
        int c = ind.getColor();
        // Text size is scaled by density, so a 10 text size at density 2.0 gives 20 px.
        float px = dt * ds;
        // The name paint uses the indicator's main colour, and each line paint uses the colour at
        // its own index.
        BaseRenderer.setupPaint(namePaint, boundsCache, c, dg, px);
        int c0 = ind.getColorAt(0);
        BaseRenderer.setupPaint(this.line0Paint, this.line0Bounds, c0, dg, px);
        int c1 = ind.getColorAt(1);
        BaseRenderer.setupPaint(this.line1Paint, this.line1Bounds, c1, dg, px);
        int c2 = ind.getColorAt(2);
        BaseRenderer.setupPaint(this.line2Paint, this.line2Bounds, c2, dg, px);
    }

    @Override
    public final void onEval(Callback cb, Canvas canvas) {
        ChartRenderer.DrawTask cd = (ChartRenderer.DrawTask) cb;
        ChartRenderer cr = cd.renderer;
        ChartData chart = cr.viewport;
        ChartViewport vp = chart.viewport;
        EmaIndicator ind = (EmaIndicator) chart.settings.getIndicator(this.type);
        int p0 = ind.getPeriodAt(0);
        int p1 = ind.getPeriodAt(1);
        int p2 = ind.getPeriodAt(2);
        int pm = ind.getMaxPeriod();
        int count = vp.getBarCount();
        indicators.EmaIndicator layer = new indicators.EmaIndicator(chart);
        // The longest period needs period - 1 earlier values before the first visible bar, so this
        // many extra bars are requested.
        int warmup = pm - 1;
        double[] warm = chart.getValues(chart.lastIndex, count + warmup);
        // The number of leading bars actually returned, which can be fewer than warmup when the
        // data starts close to the visible window.
        int sliceLen = warm.length - count;
        float[] floatPowers = CanvasUtils.floatPowers;
        // Each line starts period - 1 bars before the window, clamped at 0. With count 100,
        // periods 9, 21 and 50, and a full 149 values, sliceLen is 49, so the starts are 41, 29
        // and 0.
        int start0 = Math.max(0, sliceLen - (p0 - 1));
        int sliceLen2 = warm.length - count;
        int start1 = Math.max(0, sliceLen2 - (p1 - 1));
        int sliceLen3 = warm.length - count;
        int start2 = Math.max(0, sliceLen3 - (p2 - 1));
        // A hidden line keeps a null series, and every later reader treats a null series as all
        // zeros.
        if (ind.isVisible(0)) {
            int endIndex = warm.length - 1;
            layer.firstSeries = ArrayUtil.slice(warm, start0, endIndex, p0, count);
        }
        if (ind.isVisible(1)) {
            int endIndex2 = warm.length - 1;
            layer.secondSeries = ArrayUtil.slice(warm, start1, endIndex2, p1, count);
        }
        if (ind.isVisible(2)) {
            int endIndex3 = warm.length - 1;
            layer.thirdSeries = ArrayUtil.slice(warm, start2, endIndex3, p2, count);
        }
        // onDraw depends on this stored layer, since it returns without drawing when getSeries
        // finds nothing for this type.
        vp.addSeries(layer);
        int rawLastIndex = chart.bars.size() - 1;
        // the last bar lies outside the visible range: compute its values separately
        if (rawLastIndex >= 0) {
            boolean containsIndex = vp.containsIndex(rawLastIndex);
            if (containsIndex) {
                return;
            }
            // Clamped to at least 1, so an empty viewport still yields a one-value window for the
            // last bar.
            int windowSize = Math.max(1, vp.getBarCount());
            indicators.EmaIndicator layer2 = new indicators.EmaIndicator(chart);
            // Values are fetched ending at the newest bar instead of the last visible one, with
            // the same warm-up as above.
            double[] warm2 = chart.getValues(rawLastIndex, warmup + windowSize);
            int lastIndex = warm2.length - 1;
            int start02 = Math.max(0, (warm2.length - windowSize) - (p0 - 1));
            int start12 = Math.max(0, (warm2.length - windowSize) - (p1 - 1));
            int start22 = Math.max(0, (warm2.length - windowSize) - (p2 - 1));
            if (ind.isVisible(0)) {
                // Each slice for the newest bar is asked for a single output, which the labels
                // later read at index 0.
                layer2.firstSeries = ArrayUtil.slice(warm2, start02, lastIndex, p0, 1);
            }
            if (ind.isVisible(1)) {
                layer2.secondSeries = ArrayUtil.slice(warm2, start12, lastIndex, p1, 1);
            }
            if (ind.isVisible(2)) {
                layer2.thirdSeries = ArrayUtil.slice(warm2, start22, lastIndex, p2, 1);
            }
            // This layer goes straight into layerData under its own kind, apart from the series
            // added with addSeries.
            vp.layerData.put(layer2.kind, layer2);
        }
    }

    @Override
    public final void onDraw(Callback cb, Canvas canvas) {
        ChartRenderer.DrawTask cd = (ChartRenderer.DrawTask) cb;
        ChartRenderer cr = cd.renderer;
        ChartData chart = cr.viewport;
        ChartSettings set = chart.settings;
        ChartViewport vp = chart.viewport;
        AreaProvider ap = cr.transformer;
        PriceStep ps = set.priceScale;
        ChartElement elem = ap.getArea(ChartElement.ElementId.A);
        EmaIndicator ind = (EmaIndicator) set.getIndicator(this.type);
        indicators.EmaIndicator layer = (indicators.EmaIndicator) vp.getSeries(this.type);
        if (layer == null) {
            return;
        }
        int digits = set.strokeWidth;
        float step = ps.size;
        float half = ps.halfSize;
        // Buffers are fetched only for visible lines, and every later use of b0, b1 or b2 is
        // guarded by the same visibility test.
        PointBuffer b0 = ind.isVisible(0) ? getCachedPaint("LINE0") : null;
        PointBuffer b1 = ind.isVisible(1) ? getCachedPaint("LINE1") : null;
        PointBuffer b2 = ind.isVisible(2) ? getCachedPaint("LINE2") : null;
        double min = vp.getPaddedMin();
        double max = vp.getPaddedMax();
        float left = elem.getLeft();
        float bottom = elem.getBottom();
        float right = elem.getRight();
        int countFw = vp.getOffset();
        // The x of the rightmost bar slot, moved left by the viewport offset. With right 1000,
        // offset 2 and step 10 it is 980.
        float markerOffset = right - countFw * step;
        float height = elem.getHeight();
        double range = max - min;
        float[] floatPowers = CanvasUtils.floatPowers;
        // Pixels per price unit, used to turn each value into a y from the bottom of the area.
        double scale = height / range;
        int count = vp.getBarCount();
        // The first segment of each line starts from 0.0, because no earlier value exists yet.
        double prev0 = 0.0d;
        double prev1 = 0.0d;
        double prev2 = 0.0d;
        // walk the bars from right to left, joining each value to the previous one
        for (int i = 0; i < count; i++) {
            // i = 0 maps to the last series entry, so the loop runs from the newest bar toward the
            // oldest.
            int idx = (count - i) - 1;
            // x is the bar's centre. Continuing the example, i = 0 gives x 985 and nextX 975.
            float x = (markerOffset - (i * step)) + half;
            float nextX = x - step;
            // The loop stops once the next point would fall left of the area, so at most count
            // segments are drawn and none cross the left edge.
            if (nextX < left) {
                break;
            }
            if (ind.isVisible(0)) {
                double val0;
                // A missing series or an index out of range draws the value as 0.0 instead of
                // failing.
                if (layer.firstSeries == null || idx < 0 || idx >= layer.firstSeries.length) {
                    val0 = 0.0d;
                } else {
                    val0 = layer.firstSeries[idx];
                }
                BaseRenderer.drawSegment(x, prev0, nextX, val0, bottom, min, scale, b0);
                prev0 = val0;
            }
            if (ind.isVisible(1)) {
                double val1;
                if (layer.secondSeries == null || idx < 0 || idx >= layer.secondSeries.length) {
                    val1 = 0.0d;
                } else {
                    val1 = layer.secondSeries[idx];
                }
                BaseRenderer.drawSegment(x, prev1, nextX, val1, bottom, min, scale, b1);
                prev1 = val1;
            }
            if (ind.isVisible(2)) {
                double val2;
                if (layer.thirdSeries == null || idx < 0 || idx >= layer.thirdSeries.length) {
                    val2 = 0.0d;
                } else {
                    val2 = layer.thirdSeries[idx];
                }
                BaseRenderer.drawSegment(x, prev2, nextX, val2, bottom, min, scale, b2);
                prev2 = val2;
            }
        }
        // Each line is drawn only after the loop has filled its buffer.
        if (ind.isVisible(0)) {
            Paint paint = this.line0Paint;
            CanvasUtils.drawLineBuffer(b0, canvas, paint);
        }
        if (ind.isVisible(1)) {
            Paint paint2 = this.line1Paint;
            CanvasUtils.drawLineBuffer(b1, canvas, paint2);
        }
        if (ind.isVisible(2)) {
            Paint paint3 = this.line2Paint;
            CanvasUtils.drawLineBuffer(b2, canvas, paint3);
        }
        // Labels are built only when the highlighter is off and flag 6 is set in the settings.
        if (!cr.highlighter.enabled && set.enabledFlags.hasFlag(6)) {
            int offset = vp.getOffset();
            int lastIndexRaw = chart.bars.size() - 1;
            int posIndex = BaseRenderer.getSelectedIndex(cb);
            int index;
            if (posIndex <= 0 && !vp.containsIndex(lastIndexRaw)) {
                // nothing selected and the last bar is off screen: show the last bar's values
                layer = (indicators.EmaIndicator) vp.getOverlay(this.type);
                index = 0;
            } else {
                // With no selection this maps to the newest visible bar: with 100 bars and offset
                // 2 it gives 100 + 2 - 3 = 99, the last series index. A selected posIndex of 10
                // gives 92.
                index = vp.getBarCount() + offset - (posIndex <= 0 ? offset + 1 : posIndex);
            }
            // If the overlay for the newest bar is missing, no labels are stored for this type.
            if (layer == null) {
                return;
            }
            // Room for the name label plus the three line labels. The name label carries no value.
            List<CoordinateLabel> labels = new ArrayList<>(4);
            CoordinateLabel c0 = new CoordinateLabel(ind.getName(), null, namePaint, this.boundsCache);
            labels.add(c0);
            if (ind.isVisible(0)) {
                double val;
                if (layer.firstSeries == null || index < 0 || index >= layer.firstSeries.length) {
                    val = 0.0d;
                } else {
                    val = layer.firstSeries[index];
                }
                // Values of zero or below, including the zero used for missing entries, are shown
                // as "-".
                String s0 = val <= 0.0d ? "-" : CanvasUtils.formatDoubleCached(val, digits);
                StringBuilder sb = new StringBuilder();
                sb.append(ind.labels[0]);
                sb.append(" (");
                sb.append(ind.getPeriodAt(0));
                sb.append(')');
                CoordinateLabel c2 = new CoordinateLabel(sb.toString(), s0, this.line0Paint, this.line0Bounds);
                labels.add(c2);
            }
            if (ind.isVisible(1)) {
                double val2;
                if (layer.secondSeries == null || index < 0 || index >= layer.secondSeries.length) {
                    val2 = 0.0d;
                } else {
                    val2 = layer.secondSeries[index];
                }
                String s1 = val2 <= 0.0d ? "-" : CanvasUtils.formatDoubleCached(val2, digits);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(ind.labels[1]);
                sb3.append(" (");
                sb3.append(ind.getPeriodAt(1));
                sb3.append(')');
                CoordinateLabel c23 = new CoordinateLabel(sb3.toString(), s1, this.line1Paint, this.line1Bounds);
                labels.add(c23);
            }
            if (ind.isVisible(2)) {
                double val3;
                if (layer.thirdSeries == null || index < 0 || index >= layer.thirdSeries.length) {
                    val3 = 0.0d;
                } else {
                    val3 = layer.thirdSeries[index];
                }
                String s2 = val3 <= 0.0d ? "-" : CanvasUtils.formatDoubleCached(val3, digits);
                StringBuilder sb4 = new StringBuilder();
                sb4.append(ind.labels[2]);
                sb4.append(" (");
                sb4.append(ind.getPeriodAt(2));
                sb4.append(')');
                CoordinateLabel c24 = new CoordinateLabel(sb4.toString(), s2, this.line2Paint, this.line2Bounds);
                labels.add(c24);
            }
            // The map is created on first use, and each renderer stores its labels under its own
            // indicator type.
            Map<IndicatorType, List<CoordinateLabel>> cursorMap = (Map) cd.extras.get("$cursors");
            if (cursorMap == null) {
                cursorMap = MapUtils.newHashMap(2);
                cd.putExtra("$cursors", cursorMap);
            }
            // A later draw of the same type replaces its earlier labels in this map instead of
            // adding to them.
            cursorMap.put(this.type, labels);
        }
    }
}
