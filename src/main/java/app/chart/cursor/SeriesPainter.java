/*
 * Works out the visible window of the price series in prepare and draws it in area A in onDraw.
 * prepare builds or reuses data.viewport, picks firstIndex and lastIndex (by trading days for
 * INTRADAY, by pixel slots and scroll offset otherwise) and records the window's lowest low and
 * highest high before calling updateRange. onDraw reads only that viewport, so prepare has to run
 * first on each pass. onInit takes the four paints' colours and line width from the preferences.
 */
package app.chart.cursor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

import app.chart.CanvasUtils;
import app.chart.ChartElement;
import app.finance.Quote;
import app.model4.Callback;
import app.order.ChartType;
import app.order.IndicatorType;
import app.order.PriceStep;
import app.order.Timeframe;
import app.render.BaseRenderer;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import k0.chart2.ChartRenderer;
import k0.path.PointBuffer;

/**
 * Draws the price series in area A as candles, OHLC bars or a line, and before each pass works out
 * the visible window: the bars that fit right of the scroll offset (for INTRADAY the last
 * settings.visibleBars trading days), their price range and largest volume.
 */
public class SeriesPainter extends BaseRenderer {

    /**
     * upPaint is for bars that close above their open, downPaint for bars below it and evenPaint
     * for bars where both are equal; the inherited paint draws the LINE series and the intraday
     * line.
     */
    public final Paint upPaint = new Paint();
    public final Paint downPaint = new Paint();
    public final Paint evenPaint = new Paint();

    public SeriesPainter() {
        super("painter.series", 31);
        enableElement(ChartElement.ElementId.A);
    }

    @Override
    public final void prepare(ChartRenderer.DrawTask task) {
        ChartRenderer renderer = task.renderer;
        ChartData data = renderer.viewport;
        ChartSettings settings = data.settings;
        // Without settings, preferences or bars no window is computed, and data.viewport is
        // cleared rather than kept from an earlier pass.
        if (settings == null || data.preferences == null || data.bars.isEmpty()) {
            data.viewport = null;
            return;
        }
        // The viewport object is reused, but its two per-indicator maps are replaced on each pass,
        // so indicator series from the last pass are dropped.
        ChartViewport viewport = data.viewport != null ? data.viewport : new ChartViewport();
        viewport.data = data;
        viewport.plotData = new EnumMap<>(IndicatorType.class);
        viewport.layerData = new EnumMap<>(IndicatorType.class);
        int last = data.bars.size() - 1;
        if (settings.period == Timeframe.INTRADAY) {
            ArrayList<List<Quote>> days = new ArrayList<>();
            List<Quote> day = null;
            for (int i = 0; i <= last; i++) {
                Quote bar = data.getBar(i);
                // A group ends when a bar's date differs from the first bar of the current group.
                // Bars of one date are therefore grouped only while they are adjacent; a date that
                // comes back later starts a new group.
                if (day == null || !Objects.equals(day.get(0).getDate(), bar.getDate())) {
                    day = new ArrayList<>();
                    days.add(day);
                }
                day.add(bar);
            }
            viewport.barList = days;
            // The window starts at the first bar of the last `shown` days. Example: 12 bars (last
            // = 11) in days of 3, 4 and 5 bars with shown = 2 give first = 12 - 5 - 4 = 3.
            int shown = viewport.getMaxVisibleBars();
            int first = last + 1;
            for (int i = days.size() - 1; i >= days.size() - shown; i--) {
                first -= days.get(i).size();
            }
            viewport.firstIndex = Math.max(0, first);
            viewport.lastIndex = last;
        } else {
            PriceStep step = settings.priceScale;
            float width = renderer.transformer.getElement(ChartElement.ElementId.A).getWidth();
            // This is the number of bar slots that fit across area A at the current price step,
            // never less than 1.
            int slots = Math.max(1, step.toStep(width));
            // The view may scroll past the newest bar by up to half its width.
            data.scrollOffset.limit = slots / 2;
            // A negative lastIndex, or one past the newest bar (for example after the list got
            // shorter), snaps back to the newest bar.
            if (data.lastIndex < 0 || data.lastIndex > last) {
                data.lastIndex = last;
            }
            viewport.barList = null;
            viewport.lastIndex = data.lastIndex;
            // The window ends at data.lastIndex and covers the slots not taken by the scroll
            // offset, at least one bar. Example: lastIndex 99, 40 slots and offset 10 give
            // firstIndex 99 - 30 + 1 = 70; an offset of 40 or more leaves one bar.
            viewport.firstIndex = Math.max(0, data.lastIndex - Math.max(1, slots - data.scrollOffset.offset) + 1);
        }
        viewport.barCount = viewport.getBarCount();
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        for (int i = viewport.firstIndex; i <= viewport.lastIndex; i++) {
            Quote bar = data.getBar(i);
            min = Math.min(min, bar.getLow());
            max = Math.max(max, bar.getHigh());
        }
        viewport.minPrice = min;
        viewport.maxPrice = max;
        // The padded bounds are reset before updateRange runs on the new minPrice and maxPrice.
        viewport.paddedMin = Double.MAX_VALUE;
        viewport.paddedMax = Double.MIN_VALUE;
        viewport.updateRange();
        data.viewport = viewport;
    }

    @Override
    public final void onInit(Callback callback, Canvas canvas) {
        Preferences prefs = ((ChartRenderer.DrawTask) callback).renderer.viewport.preferences;
        // One line width, 2 by default, is shared by all four paints.
        float lineWidth = (Float) prefs.get(2f, "INDICATOR_LINE_WIDTH");
        setupPaint(upPaint, null, (int) prefs.get(Color.GREEN, "CHART_CANDLE_COLOR_ASC"), lineWidth, 0);
        setupPaint(downPaint, null, (int) prefs.get(Color.RED, "CHART_CANDLE_COLOR_DESC"), lineWidth, 0);
        setupPaint(evenPaint, null, (int) prefs.get(Color.WHITE, "CHART_CANDLE_COLOR_EVEN"), lineWidth, 0);
        setupPaint(paint, null, (int) prefs.get(CanvasUtils.colorSkyBlue, "CHART_LINE_ORANGE"), lineWidth, 0);
    }

    @Override
    public final void onDraw(Callback callback, Canvas canvas) {
        ChartRenderer renderer = ((ChartRenderer.DrawTask) callback).renderer;
        ChartData data = renderer.viewport;
        ChartViewport viewport = data.viewport;
        if (!data.hasData()) {
            return;
        }
        ChartSettings settings = data.settings;
        ChartElement area = renderer.transformer.getElement(ChartElement.ElementId.A);
        canvas.save();
        canvas.clipRect(area.getLeft(), area.getTop(), area.getRight(), area.getBottom());
        PointBuffer line = getCachedPaint("SERIES");
        // Intraday slots are days and each day's width is split evenly among its ticks. Slot
        // slots-1 lands at the left edge and slot 0 at the right. Example: width 300 with 3 slots
        // puts slot 0 at left + 200 with a width of 100.
        if (settings.period == Timeframe.INTRADAY) {
            int slots = viewport.getMaxVisibleBars();
            float slotWidth = area.getWidth() / slots;
            for (int slot = slots - 1; slot >= 0; slot--) {
                List<Quote> ticks = viewport.getBarList(slot);
                float left = area.getLeft() + (slots - slot - 1) * slotWidth;
                // Math.max keeps an empty day from dividing by zero.
                float tickWidth = slotWidth / Math.max(1, ticks.size());
                float prevY = Float.NaN;
                for (int i = 0; i < ticks.size(); i++) {
                    float y = viewport.priceToY(area, ticks.get(i).getClose());
                    // The first tick of each day only sets prevY, so no segment joins two days.
                    if (!Float.isNaN(prevY)) {
                        line.addFloatCurve(left + (i - 1) * tickWidth, prevY, left + i * tickWidth, y);
                    }
                    prevY = y;
                }
            }
            CanvasUtils.drawLineBuffer(line, canvas, paint);
            canvas.restore();
            return;
        }
        PriceStep step = settings.priceScale;
        // The newest bar's right edge moves left by the viewport offset times the step width.
        float startX = area.getRight() - viewport.getOffset() * step.size;
        float prevX = Float.NaN;
        float prevY = Float.NaN;
        for (int index = viewport.firstIndex; index <= viewport.lastIndex; index++) {
            Quote bar = data.getBar(index);
            // Bar index sits (lastIndex - index + 1) steps left of startX. Example: startX 500,
            // size 10, halfOffset 1 and offset 2 put the newest bar at left 491, right 499 and
            // center 495.
            float left = startX - (viewport.lastIndex - index + 1) * step.size + step.halfOffset;
            float right = left + step.size - step.offset;
            float center = (left + right) / 2f;
            float open = viewport.priceToY(area, bar.getOpen());
            float close = viewport.priceToY(area, bar.getClose());
            float high = viewport.priceToY(area, bar.getHigh());
            float low = viewport.priceToY(area, bar.getLow());
            Paint barPaint = bar.getClose() > bar.getOpen() ? upPaint : bar.getClose() < bar.getOpen() ? downPaint : evenPaint;
            // LINE only collects segments between bar centers for one draw after the loop. OHLC
            // draws the high-low stroke with the open tick to the left and the close tick to the
            // right. Any other type draws a candle.
            if (settings.seriesType == ChartType.LINE) {
                if (!Float.isNaN(prevX)) {
                    line.addFloatCurve(prevX, prevY, center, close);
                }
                prevX = center;
                prevY = close;
            } else if (settings.seriesType == ChartType.OHLC) {
                canvas.drawLine(center, high, center, low, barPaint);
                canvas.drawLine(left, open, center, open, barPaint);
                canvas.drawLine(center, close, right, close, barPaint);
            } else {
                canvas.drawLine(center, high, center, low, barPaint);
                // The body runs at least one pixel below its top, so a bar whose open equals its
                // close still shows.
                CanvasUtils.drawRectF(left, Math.min(open, close), right, Math.max(Math.max(open, close), Math.min(open, close) + 1), canvas, barPaint);
            }
        }
        // Only the LINE type adds segments to the buffer in this loop; they are drawn here and the
        // clip is then restored.
        CanvasUtils.drawLineBuffer(line, canvas, paint);
        canvas.restore();
    }
}
