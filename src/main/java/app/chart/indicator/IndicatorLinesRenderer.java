/*
 * Computes and draws one indicator type from the bars. onInit sets up the paints, and onEval reads
 * extra warm-up bars before the visible window, runs compute, keeps the values that line up with
 * the window and stores them in the viewport through a typed holder. onDraw reads the holder back
 * with lines, scales the values into area A or B and draws each visible line. When the highlighter
 * is off and flag 6 is set, it also adds labels with the values at the selected bar to the task's
 * "$cursors" map. Setup is rebuilt on every call from the current settings.
 */
package app.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.chart.CanvasUtils;
import app.chart.ChartElement;
import app.finance.Quote;
import app.indicator.BollIndicator;
import app.indicator.DmiIndicator;
import app.indicator.IkhIndicator;
import app.indicator.KdjIndicator;
import app.indicator.RsiIndicator;
import app.indicator.SmaIndicator;
import app.model4.Callback;
import app.order.Channel;
import app.order.IndicatorType;
import app.order.PriceStep;
import app.render.BaseRenderer;
import chart.model.ChartData;
import chart.model.ChartViewport;
import chart.model.Preferences;
import indicators.AbstractIndicator;
import indicators.BollingerIndicator;
import indicators.IchimokuIndicator;
import k0.chart2.ChartRenderer;
import k0.path.PointBuffer;
import k0.thread.MapUtils;

/**
 * Draws SMA, BOLL or Ichimoku over the prices, or RSI, KDJ or DMI in the pane below, as up to five
 * lines computed from the bars' closes (highs and lows for KDJ, DMI and Ichimoku), and publishes
 * their values at the cursor as labels.
 */
public class IndicatorLinesRenderer extends IndicatorRenderer {

    /**
     * There is one paint and one bounds cache per line. Five covers the most lines any type has
     * (Ichimoku); other types use only the first setup.lines.
     */
    public final Paint[] linePaints = new Paint[5];
    public final k0.j9.i<String, Rect>[] lineBounds = new k0.j9.i[5];

    public IndicatorLinesRenderer(IndicatorType type) {
        super(type);
        // Channel A indicators draw over the prices, and every other channel draws in area B.
        enableElement(type.channel == Channel.A ? ChartElement.ElementId.A : ChartElement.ElementId.B);
        for (int i = 0; i < linePaints.length; i++) {
            linePaints[i] = new Paint();
            lineBounds[i] = new k0.j9.i<>();
        }
    }

    /** The settings of this indicator as plain arrays: periods, colours, visibility, labels. */
    final class Setup {
        /**
         * The number of periods is not the number of lines: BOLL has one period and three lines,
         * and Ichimoku has three periods and five lines.
         */
        int[] periods;
        int lines;
        String name;
        int color;
        String[] labels;
        int[] colors = new int[5];
        boolean[] visible = new boolean[5];

        Setup(ChartData data) {
            Object s = data.settings.getIndicator(type);
            switch (type) {
                case SMA: {
                    SmaIndicator x = (SmaIndicator) s;
                    periods = new int[]{x.getPeriodAt(0), x.getPeriodAt(1), x.getPeriodAt(2)};
                    lines = 3; name = x.getName(); color = x.getColor(); labels = x.labels;
                    for (int i = 0; i < lines; i++) { colors[i] = x.getColorAt(i); visible[i] = x.isVisible(i); }
                    break;
                }
                case BOLL: {
                    BollIndicator x = (BollIndicator) s;
                    periods = new int[]{x.getPeriod()};
                    lines = 3; name = x.getName(); color = x.getColor(); labels = x.labels;
                    for (int i = 0; i < lines; i++) { colors[i] = x.getColorAt(i); visible[i] = x.isVisible(i); }
                    break;
                }
                case RSI: {
                    RsiIndicator x = (RsiIndicator) s;
                    periods = new int[]{x.getPeriodAt(0)};
                    lines = 1; name = x.getName(); color = x.getColor(); labels = x.labels;
                    colors[0] = x.getColorAt(0); visible[0] = x.isVisible(0);
                    break;
                }
                case KDJ: {
                    KdjIndicator x = (KdjIndicator) s;
                    periods = new int[]{x.getPeriodAt(0), x.getPeriodAt(1), x.getPeriodAt(2)};
                    lines = 3; name = x.getName(); color = x.getColor(); labels = x.labels;
                    for (int i = 0; i < lines; i++) { colors[i] = x.getColorAt(i); visible[i] = x.isVisible(i); }
                    break;
                }
                case DMI: {
                    DmiIndicator x = (DmiIndicator) s;
                    periods = new int[]{x.getPeriodAt(0), x.getPeriodAt(1), x.getPeriodAt(2), x.getPeriodAt(3)};
                    lines = 4; name = x.getName(); color = x.getColor(); labels = x.labels;
                    for (int i = 0; i < lines; i++) { colors[i] = x.getColorAt(i); visible[i] = x.isVisible(i); }
                    break;
                }
                // Any type not named above is read as Ichimoku settings.
                default: {
                    IkhIndicator x = (IkhIndicator) s;
                    periods = new int[]{x.getPeriodAt(0), x.getPeriodAt(1), x.getPeriodAt(2)};
                    lines = 5; name = x.getName(); color = x.getColor(); labels = x.labels;
                    for (int i = 0; i < lines; i++) { colors[i] = x.getColorAt(i); visible[i] = x.isVisible(i); }
                }
            }
        }

        /**
         * This many bars before the window are read so that the first visible values are already
         * formed. It is twice the longest period, or three times for DMI and Ichimoku, whose lines
         * smooth again or shift. Example: SMA periods 5, 10 and 20 give 40 bars.
         */
        int warmUp() {
            int max = 0;
            for (int p : periods) {
                max = Math.max(max, p);
            }
            return type == IndicatorType.DMI || type == IndicatorType.IKH ? 3 * max : 2 * max;
        }
    }

    @Override
    public final void onInit(Callback cb, Canvas canvas) {
        ChartData data = ((ChartRenderer.DrawTask) cb).renderer.viewport;
        Preferences pr = data.preferences;
        Setup setup = new Setup(data);
        // The text size, 10 by default, is scaled by the screen density; the line width is used as
        // stored.
        float px = (Float) pr.get(10.0F, "INDICATOR_TEXT_SIZE") * BaseRenderer.getDensity(cb);
        float width = (Float) pr.get(2.0F, "INDICATOR_LINE_WIDTH");
        BaseRenderer.setupPaint(namePaint, boundsCache, setup.color, width, px);
        for (int i = 0; i < setup.lines; i++) {
            BaseRenderer.setupPaint(linePaints[i], lineBounds[i], setup.colors[i], width, px);
        }
    }

    @Override
    public final void onEval(Callback cb, Canvas canvas) {
        ChartData data = ((ChartRenderer.DrawTask) cb).renderer.viewport;
        ChartViewport vp = data.viewport;
        Setup setup = new Setup(data);
        int count = vp.getBarCount();
        // The warm-up start is clamped to the first bar. Example: firstIndex 100 with warm-up 40
        // reads from bar 60, and n covers bars 60 to lastIndex.
        int first = Math.max(0, vp.firstIndex - setup.warmUp());
        int n = vp.lastIndex - first + 1;
        double[] high = new double[n];
        double[] low = new double[n];
        double[] close = new double[n];
        for (int i = 0; i < n; i++) {
            Quote bar = data.getBar(first + i);
            high[i] = bar.getHigh();
            low[i] = bar.getLow();
            close[i] = bar.getClose();
        }
        double[][] all = compute(setup, high, low, close);
        double[][] lines = new double[all.length][];
        for (int k = 0; k < all.length; k++) {
            // Only the last count values of each line are kept, so index 0 lines up with the
            // window's first bar.
            lines[k] = Arrays.copyOfRange(all[k], n - count, n);
            // Over the prices a missing value is 0, which the range and the lines skip.
            for (int i = 0; type.channel == Channel.A && i < count; i++) {
                lines[k][i] = Double.isNaN(lines[k][i]) ? 0 : lines[k][i];
            }
        }
        // onDraw later gets this holder back through getSeries(type).
        vp.addSeries(holder(data, lines));
    }

    /** The lines, each as long as the input. */
    final double[][] compute(Setup setup, double[] high, double[] low, double[] close) {
        int n = close.length;
        int[] p = setup.periods;
        switch (type) {
            case SMA:
                return new double[][]{sma(close, p[0]), sma(close, p[1]), sma(close, p[2])};
            case BOLL: {
                double[] mid = sma(close, p[0]);
                double[] up = new double[n];
                double[] down = new double[n];
                for (int i = 0; i < n; i++) {
                    double sd = Double.NaN;
                    // The standard deviation divides by the period, not by period - 1. Before p -
                    // 1 bars it stays NaN, which makes both bands NaN there.
                    if (i >= p[0] - 1) {
                        double sum = 0;
                        for (int j = i - p[0] + 1; j <= i; j++) {
                            sum += (close[j] - mid[i]) * (close[j] - mid[i]);
                        }
                        sd = Math.sqrt(sum / p[0]);
                    }
                    up[i] = mid[i] + 2 * sd;
                    down[i] = mid[i] - 2 * sd;
                }
                return new double[][]{mid, up, down};
            }
            // The first p price changes are averaged plainly, and later ones use Wilder smoothing.
            // Values start at index p, and a stretch with no movement gives 50.
            case RSI: {
                double[] rsi = nan(n);
                double gain = 0, loss = 0;
                for (int i = 1; i < n; i++) {
                    double d = close[i] - close[i - 1];
                    double g = Math.max(d, 0), l = Math.max(-d, 0);
                    if (i <= p[0]) {
                        gain += g / p[0];
                        loss += l / p[0];
                    } else {
                        gain = (gain * (p[0] - 1) + g) / p[0];
                        loss = (loss * (p[0] - 1) + l) / p[0];
                    }
                    if (i >= p[0]) {
                        rsi[i] = gain + loss == 0 ? 50 : 100 * gain / (gain + loss);
                    }
                }
                return new double[][]{rsi};
            }
            case KDJ: {
                double[] k = nan(n), d = nan(n), j = nan(n);
                double kv = 50, dv = 50;
                // RSV places the close within the high-low range of the last p[0] bars. K and D
                // start at 50 and are smoothed with p[1] and p[2], and J is 3K - 2D. Example:
                // close 12 in a range of 10 to 15 gives RSV 40; with p[1] = 3, K = (2 * 50 + 40) /
                // 3 ≈ 46.67.
                for (int i = p[0] - 1; i < n; i++) {
                    double hh = max(high, i - p[0] + 1, i), ll = min(low, i - p[0] + 1, i);
                    double rsv = hh == ll ? 50 : (close[i] - ll) / (hh - ll) * 100;
                    kv = ((p[1] - 1) * kv + rsv) / p[1];
                    dv = ((p[2] - 1) * dv + kv) / p[2];
                    k[i] = kv;
                    d[i] = dv;
                    j[i] = 3 * kv - 2 * dv;
                }
                return new double[][]{k, d, j};
            }
            case DMI: {
                double[] plus = nan(n), minus = nan(n), adx = nan(n), adxr = nan(n);
                double tr = 0, pdm = 0, mdm = 0, dxAvg = 0;
                int dxCount = 0;
                // Only the larger of the up and down moves counts, and only when it is positive.
                // TR, +DM and -DM are running sums that lose 1/p on each step. DI values start at
                // index p and are skipped while TR is 0. DX is averaged plainly over its first
                // p[1] values and smoothed after that; ADX appears once p[1] DX values exist, and
                // ADXR is the mean of ADX now and p[2] bars earlier.
                for (int i = 1; i < n; i++) {
                    double up = high[i] - high[i - 1], down = low[i - 1] - low[i];
                    double pd = up > down && up > 0 ? up : 0, md = down > up && down > 0 ? down : 0;
                    double t = Math.max(high[i] - low[i], Math.max(Math.abs(high[i] - close[i - 1]), Math.abs(low[i] - close[i - 1])));
                    tr = tr - tr / p[0] + t;
                    pdm = pdm - pdm / p[0] + pd;
                    mdm = mdm - mdm / p[0] + md;
                    if (i < p[0] || tr == 0) {
                        continue;
                    }
                    plus[i] = 100 * pdm / tr;
                    minus[i] = 100 * mdm / tr;
                    double dx = plus[i] + minus[i] == 0 ? 0 : 100 * Math.abs(plus[i] - minus[i]) / (plus[i] + minus[i]);
                    dxAvg = dxCount < p[1] ? (dxAvg * dxCount + dx) / (dxCount + 1) : (dxAvg * (p[1] - 1) + dx) / p[1];
                    dxCount++;
                    if (dxCount >= p[1]) {
                        adx[i] = dxAvg;
                        if (i - p[2] >= 0 && !Double.isNaN(adx[i - p[2]])) {
                            adxr[i] = (adx[i] + adx[i - p[2]]) / 2;
                        }
                    }
                }
                return new double[][]{plus, minus, adx, adxr};
            }
            // Tenkan and kijun are high-low midpoints over p[0] and p[1] bars. Span A and span B
            // (a midpoint over p[2] bars) are taken from p[1] bars earlier. Chikou is the close
            // p[1] bars later, so the last p[1] positions stay NaN.
            default: {
                double[] tenkan = nan(n), kijun = nan(n), spanA = nan(n), spanB = nan(n), chikou = nan(n);
                for (int i = 0; i < n; i++) {
                    if (i >= p[0] - 1) tenkan[i] = (max(high, i - p[0] + 1, i) + min(low, i - p[0] + 1, i)) / 2;
                    if (i >= p[1] - 1) kijun[i] = (max(high, i - p[1] + 1, i) + min(low, i - p[1] + 1, i)) / 2;
                    int from = i - p[1];
                    if (from >= 0) {
                        spanA[i] = (tenkan[from] + kijun[from]) / 2;
                        if (from >= p[2] - 1) spanB[i] = (max(high, from - p[2] + 1, from) + min(low, from - p[2] + 1, from)) / 2;
                    }
                    if (i + p[1] < n) chikou[i] = close[i + p[1]];
                }
                return new double[][]{tenkan, kijun, spanA, spanB, chikou};
            }
        }
    }

    /** The holder of this type's values, which also works out their range. */
    final AbstractIndicator holder(ChartData data, double[][] l) {
        switch (type) {
            case SMA: {
                indicators.SmaIndicator h = new indicators.SmaIndicator(data);
                h.values = l[0]; h.secondValues = l[1]; h.thirdValues = l[2];
                return h;
            }
            case BOLL: {
                BollingerIndicator h = new BollingerIndicator(data);
                // The upper band array holds all three lines in upper, middle, lower order; lines
                // reads back only element 0 of each field.
                h.middleBand = new double[][]{l[0]}; h.upperBand = new double[][]{l[1], l[0], l[2]}; h.lowerBand = new double[][]{l[2]};
                return h;
            }
            case RSI: {
                indicators.RsiIndicator h = new indicators.RsiIndicator(data);
                h.rsiValues = l[0];
                return h;
            }
            case KDJ: {
                indicators.KdjIndicator h = new indicators.KdjIndicator(data);
                h.kLine = l[0]; h.dLine = l[1]; h.jLine = l[2];
                return h;
            }
            case DMI: {
                indicators.DmiIndicator h = new indicators.DmiIndicator(data);
                // The fourth line, ADXR, is stored in the field named dx, and lines reads it back
                // from that field, so the order is kept.
                h.plusDi = l[0]; h.minusDi = l[1]; h.adx = l[2]; h.dx = l[3];
                return h;
            }
            default: {
                IchimokuIndicator h = new IchimokuIndicator(data);
                h.setSeries(l);
                return h;
            }
        }
    }

    /**
     * This is the reverse of holder, returning the lines in the same order compute produced them;
     * onDraw relies on that order for paints and labels.
     */
    final double[][] lines(AbstractIndicator h) {
        switch (type) {
            case SMA: {
                indicators.SmaIndicator x = (indicators.SmaIndicator) h;
                return new double[][]{x.values, x.secondValues, x.thirdValues};
            }
            case BOLL: {
                BollingerIndicator x = (BollingerIndicator) h;
                return new double[][]{x.middleBand[0], x.upperBand[0], x.lowerBand[0]};
            }
            case RSI:
                return new double[][]{((indicators.RsiIndicator) h).rsiValues};
            case KDJ: {
                indicators.KdjIndicator x = (indicators.KdjIndicator) h;
                return new double[][]{x.kLine, x.dLine, x.jLine};
            }
            case DMI: {
                indicators.DmiIndicator x = (indicators.DmiIndicator) h;
                return new double[][]{x.plusDi, x.minusDi, x.adx, x.dx};
            }
            default: {
                IchimokuIndicator x = (IchimokuIndicator) h;
                return new double[][]{x.tenkan, x.kijun, x.senkouA, x.senkouB, x.chikou};
            }
        }
    }

    @Override
    public final void onDraw(Callback cb, Canvas canvas) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) cb;
        ChartRenderer cr = task.renderer;
        ChartData data = cr.viewport;
        ChartViewport vp = data.viewport;
        AbstractIndicator holder = vp.getSeries(type);
        if (holder == null) {
            return;
        }
        Setup setup = new Setup(data);
        double[][] lines = lines(holder);
        boolean priceArea = type.channel == Channel.A;
        ChartElement area = cr.transformer.getElement(priceArea ? ChartElement.ElementId.A : ChartElement.ElementId.B);
        // Indicators over the prices share the price series' padded range, while pane indicators
        // use the range their holder measures.
        double min = priceArea ? vp.getPaddedMin() : holder.measureStart(true);
        double max = priceArea ? vp.getPaddedMax() : holder.measureEnd(true);
        // This gives pixels per unit of value. Example: a height of 200 over a range of 100 to 150
        // gives 4 px per unit.
        double scale = area.getHeight() / (max - min);
        PriceStep ps = data.settings.priceScale;
        float right = area.getRight() - vp.getOffset() * ps.size;
        int count = vp.getBarCount();
        canvas.save();
        canvas.clipRect(area.getLeft(), area.getTop(), area.getRight(), area.getBottom());
        for (int k = 0; k < setup.lines && k < lines.length; k++) {
            if (!setup.visible[k] || lines[k] == null) {
                continue;
            }
            PointBuffer buffer = getCachedPaint("LINE" + k);
            for (int i = 1; i < count && i < lines[k].length; i++) {
                // Segment i runs from the center of bar i - 1 to the center of bar i. For i =
                // count - 1 it ends half a step left of right.
                float x0 = right - (count - i) * ps.size - ps.size / 2f;
                if (priceArea) {
                    BaseRenderer.drawSegment(x0, lines[k][i - 1], x0 + ps.size, lines[k][i], area.getBottom(), min, scale, buffer);
                } else {
                    // In the pane the NaN gaps were not replaced by 0, so the checked variant is
                    // used.
                    BaseRenderer.drawSegmentIfValid(x0, lines[k][i - 1], x0 + ps.size, lines[k][i], area.getBottom(), min, scale, buffer);
                }
            }
            CanvasUtils.drawLineBuffer(buffer, canvas, linePaints[k]);
        }
        canvas.restore();
        if (!cr.highlighter.enabled && data.settings.enabledFlags.hasFlag(6)) {
            int sel = BaseRenderer.getSelectedIndex(cb);
            // With no selection (sel <= 0) this is count - 1, the window's newest bar; otherwise
            // it is count + offset - sel. Example: count 30, offset 2 and sel 5 give 27.
            int index = count + vp.getOffset() - (sel <= 0 ? vp.getOffset() + 1 : sel);
            List<CoordinateLabel> labels = new ArrayList<>(setup.lines + 1);
            labels.add(new CoordinateLabel(setup.name, null, namePaint, boundsCache));
            for (int k = 0; k < setup.lines && k < lines.length; k++) {
                if (!setup.visible[k]) {
                    continue;
                }
                double v = lines[k] != null && index >= 0 && index < lines[k].length ? lines[k][index] : Double.NaN;
                String label = setup.labels != null && k < setup.labels.length ? setup.labels[k] : "";
                // The label shows "-" for NaN and, over the prices, for 0 or less, which covers
                // the 0 filler written in onEval.
                labels.add(new CoordinateLabel(label, Double.isNaN(v) || (priceArea && v <= 0) ? "-" : CanvasUtils.formatDoubleCached(v, holder.getCount()), linePaints[k], lineBounds[k]));
            }
            // Renderers share this map through the task, one label list per type; the first
            // renderer to need it creates it.
            Map<IndicatorType, List<CoordinateLabel>> cursors = (Map) task.extras.get("$cursors");
            if (cursors == null) {
                cursors = MapUtils.newHashMap(2);
                task.putExtra("$cursors", cursors);
            }
            cursors.put(type, labels);
        }
    }

    static double[] nan(int n) {
        double[] v = new double[n];
        Arrays.fill(v, Double.NaN);
        return v;
    }

    /**
     * This is a running-window sum: the first value appears at index p - 1 and earlier ones stay
     * NaN, and p <= 0 leaves every value NaN. Example: 1, 2, 3, 4 with p = 2 give NaN, 1.5, 2.5,
     * 3.5.
     */
    static double[] sma(double[] v, int p) {
        double[] out = nan(v.length);
        double sum = 0;
        for (int i = 0; i < v.length; i++) {
            sum += v[i];
            if (i >= p) {
                sum -= v[i - p];
            }
            if (i >= p - 1 && p > 0) {
                out[i] = sum / p;
            }
        }
        return out;
    }

    /**
     * The range is inclusive at both ends and from is clamped to 0; an empty range returns
     * -Double.MAX_VALUE, and min returns Double.MAX_VALUE in the same case.
     */
    static double max(double[] v, int from, int to) {
        double m = -Double.MAX_VALUE;
        for (int i = Math.max(0, from); i <= to; i++) {
            m = Math.max(m, v[i]);
        }
        return m;
    }

    static double min(double[] v, int from, int to) {
        double m = Double.MAX_VALUE;
        for (int i = Math.max(0, from); i <= to; i++) {
            m = Math.min(m, v[i]);
        }
        return m;
    }
}
