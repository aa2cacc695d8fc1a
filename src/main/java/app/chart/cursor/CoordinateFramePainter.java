/*
 * Draws a chart's coordinate frame: border lines, optional area backgrounds, horizontal grid lines
 * with price, indicator and volume labels, and vertical grid lines with time labels. onInit must
 * run before onDraw because it sets up the text paint, the dashed grid paint and the fill paint
 * from preferences, scaled by screen density. onDraw reads area rectangles from the renderer's
 * transformer and collects border segments in a "FRAME" buffer and grid segments in a "GRID"
 * buffer. It draws labels as it goes and draws each buffer in a single line call. Intraday charts
 * get percent levels around a reference price and session-based time labels; other periods get
 * round price ticks and time lines tied to bar positions.
 */
package app.chart.cursor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.util.List;

import app.chart.ChartElement;
import app.chart.CanvasUtils;
import app.model4.Callback;
import k0.chart2.ChartRenderer;
import app.finance.Quote;
import app.format2.HalfUpFormatter;
import app.format2.NumberFormatter;
import app.area.AreaProvider;
import k0.math.MathConstants;
import app.metrics.Metrics;
import app.model2.InstrumentSchedule;
import app.order.Channel;
import app.order.IndicatorType;
import app.order.PriceStep;
import app.order.Timeframe;
import k0.path.PointBuffer;
import app.render.BaseRenderer;
import app.res.ResourceUtils;
import app.time.DateFormats;
import k0.thread.ListUtils;
import k0.thread.StringUtils;
import chart.model.ChartSettings;
import chart.model.ChartData;
import chart.model.ChartViewport;
import chart.model.Preferences;

/**
 * Registered with the base renderer under "painter.frame" and 21. The paints are fields so they
 * can be reconfigured in onInit and reused on every onDraw.
 */
public class CoordinateFramePainter extends BaseRenderer {

    public final MathConstants mathConstants = new MathConstants();
    /**
     * Dashed paint for grid lines. Its color is switched for the intraday reference line and
     * restored from preferences at the end of onDraw.
     */
    public final Paint gridPaint = new Paint();
    /**
     * Fill paint for the opaque area backgrounds, recolored before each area is filled.
     */
    public final Paint backgroundPaint = new Paint();
    public final k0.j9.i<String, Rect> xLabelBounds = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> yLabelBounds = new k0.j9.i<>();

    /**
     * Enables the price, volume, time-axis and two scale elements. The indicator elements C and CY
     * are read in onDraw but are not enabled here.
     */
    public CoordinateFramePainter() {
        super("painter.frame", 21);
        enableElement(ChartElement.ElementId.A);
        enableElement(ChartElement.ElementId.B);
        enableElement(ChartElement.ElementId.X);
        enableElement(ChartElement.ElementId.AY);
        enableElement(ChartElement.ElementId.BY);
    }

    @Override
    public final void onInit(Callback target, Canvas canvas) {
        // Density scales the text size and dash lengths so they keep the same physical size on
        // every screen.
        float density = getDensity(target);
        Preferences preferences = ((ChartRenderer.DrawTask) target).renderer.viewport.preferences;

        // The paint is reset before it is reconfigured so no earlier setting survives. boundsCache
        // is cleared because cached text bounds depend on the text size set just below.
        paint.reset();
        boundsCache.clear();
        paint.setAntiAlias(true);
        paint.setColor(preferences.get(Color.BLACK, "COORDINATE_COLOR_TEXT"));
        paint.setTextSize(preferences.get(10f, "COORDINATE_TEXT_SIZE") * density);

        gridPaint.reset();
        xLabelBounds.clear();
        // Dash pattern is 3 density units on and 2 off. For example, density 2 gives 6 px dashes
        // with 4 px gaps.
        float[] intervals = {3 * density, 2 * density};
        DashPathEffect pathEffect = new DashPathEffect(intervals, 0);
        gridPaint.setPathEffect(pathEffect);
        gridPaint.setColor(preferences.get(CanvasUtils.colorGray, "COORDINATE_COLOR_GRID"));

        backgroundPaint.reset();
        yLabelBounds.clear();
        backgroundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Callback target, Canvas canvas) {
        // Border segments are collected here and drawn together after the backgrounds, so the
        // border ends up on top of them.
        PointBuffer framePoints = getCachedPaint("FRAME");
        ChartRenderer.DrawTask drawTask = (ChartRenderer.DrawTask) target;
        ChartRenderer renderer = drawTask.renderer;
        ChartData viewport = renderer.viewport;
        ChartSettings settings = viewport.settings;
        AreaProvider transformer = renderer.transformer;
        PriceStep currentStep = settings.priceScale;

        Preferences preferences = viewport.preferences;

        ChartElement priceArea = transformer.getElement(ChartElement.ElementId.A);
        ChartElement volumeArea = transformer.getElement(ChartElement.ElementId.B);
        ChartElement indicatorArea = transformer.getElement(ChartElement.ElementId.C);

        ChartElement xArea = transformer.getElement(ChartElement.ElementId.X);

        ChartElement priceScaleArea = transformer.getElement(ChartElement.ElementId.AY);
        ChartElement volumeScaleArea = transformer.getElement(ChartElement.ElementId.BY);
        ChartElement indicatorScaleArea = transformer.getElement(ChartElement.ElementId.CY);

        // Step X is the bar interval between vertical lines (default every 12th bar). Step Y is
        // the target pixel spacing between price ticks (default 150).
        int coordinateStepX = preferences.get(12, "COORDINATE_STEP_X");
        int coordinateStepY = preferences.get(150, "COORDINATE_STEP_Y");

        boolean gridX = preferences.get(true, "COORDINATE_GRID_X");
        boolean gridY = preferences.get(true, "COORDINATE_GRID_Y");

        //draw common border
        framePoints.addFloatCurve(xArea.getLeft(), xArea.getTop(), priceArea.getRight() + 1, xArea.getTop());
        framePoints.addFloatCurve(priceScaleArea.getLeft(), priceScaleArea.getTop(), priceScaleArea.getLeft(), indicatorScaleArea.getBottom());
        framePoints.addFloatCurve(priceArea.getLeft(), priceArea.getTop() + 1, priceArea.getRight() + 1, priceArea.getTop() + 1);
        framePoints.addFloatCurve(indicatorArea.getLeft(), indicatorArea.getTop() + 1, indicatorArea.getRight() + 1, indicatorArea.getTop() + 1);
        // The volume scale edge and volume top line are added only when the volume area is shown.
        if (volumeArea.isVisible()) {
            framePoints.addFloatCurve(volumeScaleArea.getLeft(), volumeScaleArea.getTop(), volumeScaleArea.getLeft(), volumeScaleArea.getBottom());
        }
        if (volumeArea.isVisible()) {
            framePoints.addFloatCurve(volumeArea.getLeft(), volumeArea.getTop() + 1, volumeArea.getRight() + 1, volumeArea.getTop() + 1);
        }

        float volumeLeft = volumeArea.getLeft();
        float volumeTop = volumeArea.getTop();
        float volumeRight = volumeArea.getRight();
        float volumeBottom = volumeArea.getBottom();

        float indicatorLeft = indicatorArea.getLeft();
        float indicatorTop = indicatorArea.getTop();
        float indicatorRight = indicatorArea.getRight();
        float indicatorBottom = indicatorArea.getBottom();

        float priceLeft = priceArea.getLeft();
        float priceTop = priceArea.getTop();
        float priceRight = priceArea.getRight();
        float priceBottom = priceArea.getBottom();

        // Backgrounds are filled only when transparency is turned off (the default is
        // transparent). The "A" rectangle runs from the price top to the indicator bottom, so it
        // covers both areas. The XY color fills the scale column and the strip between the volume
        // bottom and the time axis.
        boolean transparent = preferences.get(true, "COORDINATE_TRANSPARENT");
        if (!transparent) {
            int aColor = preferences.get(Color.BLACK, "COORDINATE_BACKGROUND_A");
            Paint buffer = backgroundPaint;
            buffer.setColor(aColor);
            CanvasUtils.drawRectF(priceLeft, priceTop, priceRight, indicatorBottom, canvas, buffer);
            int bColor = preferences.get(Color.BLACK, "COORDINATE_BACKGROUND_B");
            buffer.setColor(bColor);
            CanvasUtils.drawRectF(volumeLeft, volumeTop, volumeRight, volumeBottom, canvas, buffer);
            int xyColor = preferences.get(Color.BLACK, "COORDINATE_BACKGROUND_XY");
            buffer.setColor(xyColor);
            CanvasUtils.drawRectF(priceRight, priceTop, priceScaleArea.getRight(), xArea.getBottom(), canvas, buffer);
            CanvasUtils.drawRectF(priceLeft, volumeBottom, volumeScaleArea.getRight(), xArea.getBottom(), canvas, buffer);
        }

        // The border is drawn with the text paint, before any grid or label.
        CanvasUtils.drawLineBuffer(framePoints, canvas, paint);

        // Grid lines and labels need data. Without it only the border and backgrounds appear.
        if (viewport.hasData()) {

            ChartViewport actualState = viewport.viewport;
            PointBuffer gridPoints = getCachedPaint("GRID");
            // settings.strokeWidth is used here as the number of decimals for price labels.
            int pricePrecision = settings.strokeWidth;

            double startPrice = actualState.getPaddedMin();
            double endPrice = actualState.getPaddedMax();
            double highLowDelta = endPrice - startPrice;
            // Price per pixel, which maps a price to y as priceBottom - (price - startPrice) /
            // priceScale. For example, a range of 100 over 400 px gives 0.25, so a price 50 above
            // the start sits 200 px above the bottom.
            double priceScale = highLowDelta / priceArea.getHeight();
            float candleWidth = currentStep.size;
            float halfWidth = currentStep.halfSize;
            float bottomEdgeCorrection = priceArea.getPadding();
            float topEdgeCorrection = bottomEdgeCorrection;
            // Lines inside the area's padding at the top or bottom are skipped, so no line touches
            // the edges.
            float bottomAreaLimit = priceBottom - bottomEdgeCorrection;
            float topAreaLimit = priceTop + topEdgeCorrection;
            // X of the right edge of the last bar, moved left by the empty offset slots. For
            // example, priceRight 1000, offset 3 and bar size 10 give 970.
            float rightLimit = priceRight - actualState.getOffset() * currentStep.size;

            boolean intraday = settings.period == Timeframe.INTRADAY;

            // Price labels are drawn only when the range is wider than one unit of the last
            // decimal. For example, with 2 decimals the range must exceed 0.01, otherwise the
            // labels would all read the same.
            boolean gapsDiffer = highLowDelta > Math.pow(10, settings.strokeWidth * -1);

            // The reference price is used only for intraday charts. It anchors the percent levels
            // and the separate reference line drawn at the end.
            double referencePrice = intraday ? actualState.data.cachedScale : 0;
            // Holds the result of the last drawLabel call. It is passed into each following
            // drawLabel call and replaced by its return value.
            Rect lastLabel = null;

            if (intraday) {
                // price levels with their percent distance from the reference price
                String prevPercent = null;
                String prevValue = null;
                // Seven levels from -3 to +3 portions around the reference, each portion one third
                // of the distance to maxPrice. For example, reference 100 and max 103 give levels
                // 97 to 103 and labels from -3% to +3%.
                double margin = actualState.maxPrice;
                double portion = (margin - referencePrice) / 3;
                // A reference of zero or below gets no levels, which also avoids dividing by zero
                // in the percent.
                if (referencePrice > 0) {
                    double anchor = referencePrice;
                    double linePrice;
                    float lineY;
                    for (int i = -3; i < 4; ++i) {
                        linePrice = anchor + i * portion;
                        double percents = (linePrice - referencePrice) / referencePrice;
                        lineY = (float) (priceBottom - (linePrice - startPrice) / priceScale);
                        // Levels that fall in the padded band or outside the area get no line and
                        // no label.
                        if (lineY >= bottomAreaLimit || lineY <= topAreaLimit) {
                            continue;
                        }
                        if (gridX) {
                            gridPoints.addFloatCurve(priceLeft + 1, lineY, priceRight - 1, lineY);
                        }

                        if (gapsDiffer) {
                            String percentText = NumberFormatter.formatPercent(BigDecimal.valueOf(percents)) + "%";
                            Rect precentBounds = CanvasUtils.measureTextCached(percentText, paint, boundsCache);
                            float h = precentBounds.width() / 2f;
                            // Offset by half the measured width so the percent text, placed around
                            // the x passed in, starts at the price area's left edge.
                            float percentX = priceLeft + h - 1;
                            String text = CanvasUtils.formatDoubleCached(linePrice, pricePrecision);
                            // Levels below the reference use the descending candle color, levels
                            // above use the ascending color, and the reference itself uses the
                            // text color. The text color is restored before the price label is
                            // drawn.
                            if (i == 0) {
                                paint.setColor(preferences.get(Color.BLACK, "COORDINATE_COLOR_TEXT"));
                            }
                            if (i < 0) {
                                paint.setColor(preferences.get(Color.RED, "CHART_CANDLE_COLOR_DESC"));
                            }
                            if (i > 0) {
                                paint.setColor(preferences.get(Color.GREEN, "CHART_CANDLE_COLOR_ASC"));
                            }
                            // A label equal to the previous one, which can happen after rounding,
                            // is not drawn again.
                            if (!StringUtils.equalsNullSafe(prevPercent, percentText)) {
                                // The percent text sits above its line by half its height plus 1
                                // px, while the price value is centered on the line in the scale
                                // column.
                                CanvasUtils.drawCenteredText(percentText, percentX, lineY - precentBounds.height() / 2f - 1, canvas, paint, boundsCache);
                            }
                            paint.setColor(preferences.get(Color.BLACK, "COORDINATE_COLOR_TEXT"));
                            if (!StringUtils.equalsNullSafe(prevValue, text)) {
                                CanvasUtils.drawCenteredText(text, priceScaleArea.getTextX(), lineY, canvas, paint, boundsCache);
                            }
                            prevPercent = percentText;
                            prevValue = text;
                        }
                    }
                }
            } else {

                // Target tick count: axis size divided by step Y, at least 3, but never more than
                // the number of last-decimal units in the range. For example, a 600 axis with step
                // 150 gives 4, but a range of 0.03 at 2 decimals caps it at 3.
                double targetGridCount = Math.min(Math.max(priceScaleArea.getAxisSize() / coordinateStepY, 3f), highLowDelta / Math.pow(10, pricePrecision * -1f));

                // round tick values (1, 2 or 5 times a power of ten) between the price bounds
                double[] x;
                // A flat range gives one tick at that price.
                if (startPrice == endPrice && targetGridCount > 0) {
                    x = new double[]{startPrice};
                } else {
                    boolean reverse = endPrice < startPrice;
                    double low = reverse ? endPrice : startPrice;
                    double high = reverse ? startPrice : endPrice;
                    // rawStep is the ideal spacing. Its base-10 exponent and mantissa then pick a
                    // round step of 1, 2, 5 or 10 times that power, using the MathConstants
                    // thresholds. A count of zero makes rawStep infinite, and the check below then
                    // yields no ticks.
                    double rawStep = (high - low) / Math.max(0.0, targetGridCount);
                    double power = Math.floor(Math.log(rawStep) / MathConstants.LN_10);
                    double error = rawStep / Math.pow(10, power);
                    int factor = 10;
                    if (!(error >= MathConstants.SQRT_50)) {
                        if (error >= MathConstants.SQRT_10) {
                            factor = 5;
                        } else if (error >= MathConstants.SQRT_2) {
                            factor = 2;
                        } else {
                            factor = 1;
                        }
                    }
                    double step;
                    if (power >= 0) {
                        step = Math.pow(10, power) * factor;
                    } else {
                        // For negative powers the step is stored as a negative reciprocal, and
                        // ticks are computed as integer / inverseStep to avoid fractional rounding
                        // error. For example, power -2 and factor 5 give -20, so ticks fall on
                        // multiples of 0.05.
                        step = -Math.pow(10, -power) / factor;
                    }
                    // Zero, infinite or NaN steps, which come from empty or degenerate ranges,
                    // produce no ticks.
                    if (step != 0 && !Double.isInfinite(step) && !Double.isNaN(step)) {
                        if (step > 0) {
                            // The first tick is rounded and moved up if it falls below low, and
                            // the last is moved down if it lands above high. For example, low 103,
                            // high 137 and step 10 give first 11 and last 13, so the ticks are
                            // 110, 120 and 130.
                            long first = Math.round(low / step);
                            long last = Math.round(high / step);
                            if (first * step < low) {
                                first += 1L;
                            }
                            int count = (int) ((last * step > high ? last - 1L : last) - first + 1L);
                            x = new double[count];
                            for (int i = 0; i < count; i++) {
                                x[i] = (i + first) * step;
                            }
                        } else {
                            double inverseStep = -step;
                            long first = Math.round(low * inverseStep);
                            long last = Math.round(high * inverseStep);
                            if (first / inverseStep < low) {
                                first += 1L;
                            }
                            int count = (int) ((last / inverseStep > high ? last - 1L : last) - first + 1L);
                            x = new double[count];
                            for (int i = 0; i < count; i++) {
                                x[i] = (i + first) / inverseStep;
                            }
                        }
                        // For a reversed range the tick order is mirrored so it follows the
                        // start-to-end direction.
                        if (reverse) {
                            int length = x.length;
                            for (int i = 0; i < length >> 1; i++) {
                                double swap = x[i];
                                int mirror = length - i - 1;
                                x[i] = x[mirror];
                                x[mirror] = swap;
                            }
                        }
                    } else {
                        x = MathConstants.EMPTY_DOUBLES;
                    }
                }
                String prevValue = null;

                for (double price : x) {
                    float linePrice = (float) (priceBottom - (price - startPrice) / priceScale);
                    if (linePrice >= bottomAreaLimit || linePrice <= topAreaLimit) {
                        continue;
                    }
                    if (gridX) {
                        gridPoints.addFloatCurve(priceLeft + 1, linePrice, priceRight - 1, linePrice);
                    }
                    if (gapsDiffer) {
                        String text = CanvasUtils.formatDoubleCached(price, pricePrecision);
                        if (!StringUtils.equalsNullSafe(prevValue, text)) {
                            CanvasUtils.drawCenteredText(text, priceScaleArea.getTextX(), linePrice, canvas, paint, boundsCache);
                        }
                        prevValue = text;
                    }
                }

            }

            // If anchorIndex still holds the sentinel value, the range is computed before the
            // indicator axis reads it.
            if (actualState.anchorIndex == Double.MIN_VALUE) {
                actualState.computeRange();
            }

            // anchorIndex serves as the top value of the indicator axis, drawn over 90% of the
            // area height. For example, height 100 and value 10 give itemHeight 9 px per unit.
            final int visibleBars = actualState.anchorIndex;
            final float maxHeight = indicatorArea.getHeight() * 0.9f;
            final float itemHeight = maxHeight / visibleBars;
            final float fontHeight = CanvasUtils.measureText(paint, "1").height();

            // The indicator steps are capped by the top value, so small ranges do not repeat
            // integer labels.
            final int steps = Math.min(visibleBars, preferences.get(5, "AREA_C_STEPS"));
            // The indicator axis is drawn only when enabled flag 7 is set.
            if (settings.enabledFlags.hasFlag(7)) {

                float prevXPoint = 0f;

                for (int i = steps; i > 0; --i) {
                    // Walks from the top label downward. For example, 10 units and 5 steps give
                    // values 10, 8, 6, 4 and 2 at 90, 72, 54, 36 and 18 units of 9 px above the
                    // bottom.
                    int value = Math.round(maxHeight * i / steps / itemHeight);
                    float xPoint = indicatorBottom - value * itemHeight;

                    // The loop stops at the first position outside the area.
                    if (xPoint <= indicatorTop || xPoint >= indicatorBottom) {
                        break;
                    }

                    // After the first label, a label closer than the font height plus 1 px to the
                    // last drawn one is skipped so the labels do not overlap.
                    if (i != steps && xPoint - prevXPoint <= fontHeight + 1) {
                        continue;
                    }

                    if (gridX) {
                        gridPoints.addFloatCurve(indicatorLeft + 1, xPoint, indicatorRight - 1, xPoint);
                    }

                    String text = HalfUpFormatter.INSTANCE.formatInt(value);
                    CanvasUtils.drawCenteredText(text, priceScaleArea.getTextX(), xPoint, canvas, paint, boundsCache);
                    prevXPoint = xPoint;
                }

            }

            // The volume axis uses the first indicator on channel B, in the iteration order of the
            // map keys. If there is none, actual stays null and is passed to getSeries as is.
            Channel ssf = Channel.B;
            IndicatorType actual = null;
            for (IndicatorType indicator : settings.indicators.keySet()) {
                if (indicator.channel == ssf) {
                    actual = indicator;
                    break;
                }
            }

            Metrics volumeRange = actualState.getSeries(actual);

            if (volumeArea.isVisible() && volumeRange != null) {

                // The decimal count for volume labels is the series' getCount value.
                int precision = volumeRange.getCount();
                double top = volumeRange.measureStart(true);
                double bottom = volumeRange.measureEnd(true);
                double difference = bottom - top;
                // Value per pixel, counted from measureStart at the area bottom. For example,
                // start 0, end 1000 and height 100 with 5 steps give labels 200, 400, 600 and 800,
                // and the fifth step reaches the top and stops the loop.
                double volumeScale = difference / volumeArea.getHeight() * 1f;

                int spaceSteps = preferences.get(5, "AREA_B_STEPS");
                String prevValue = null;

                for (int i = 1; i < spaceSteps + 1; ++i) {
                    float linePrice = volumeBottom - volumeArea.getHeight() * i / spaceSteps;
                    if (linePrice <= volumeTop) {
                        break;
                    }
                    if (gridX) {
                        gridPoints.addFloatCurve(volumeLeft + 1, linePrice, volumeRight - 1, linePrice);
                    }

                    double price = top + (volumeBottom - linePrice) * volumeScale;
                    String text = CanvasUtils.formatDoubleCached(price, precision);
                    if (!StringUtils.equalsNullSafe(prevValue, text)) {
                        CanvasUtils.drawCenteredText(text, priceScaleArea.getTextX(), linePrice, canvas, paint, boundsCache);
                    }
                    prevValue = text;

                }
            }

            // Non-intraday time axis: vertical lines are tied to bar positions, and each line
            // drawn over a bar also gets a date label.
            if (!intraday) {
                int size = viewport.bars.size();

                // Empty slots to the right of the last bar get grid lines every step X slots, but
                // no labels because there are no bars there.
                for (int i = 0; i < actualState.getOffset(); i++) {
                    if (i % coordinateStepX == coordinateStepX - 1) {
                        float barCenter = i * candleWidth + rightLimit + halfWidth;
                        if (barCenter >= priceRight) {
                            break;
                        }
                        if (gridY) {
                            gridPoints.addFloatCurve(barCenter, priceTop, barCenter, indicatorBottom);
                            if (volumeArea.isVisible()) {
                                gridPoints.addFloatCurve(barCenter, volumeTop, barCenter, volumeBottom);
                            }
                        }
                    }
                }

                // Walks bars leftward from rightLimit until x passes priceLeft. Lines are chosen
                // by bar index modulo step X, so they stay attached to the same bars while
                // scrolling. Using 1 % step X makes step 1 compare against 0, so every bar
                // matches.
                for (int smth = 0; smth < Integer.MAX_VALUE; ++smth) {
                    int offset = smth;
                    if ((size - actualState.lastIndex + offset) % coordinateStepX == 1 % coordinateStepX) {
                        float barCenter = rightLimit - (1 + offset) * candleWidth + halfWidth;
                        if (barCenter <= priceLeft) {
                            break;
                        }
                        if (gridY) {
                            gridPoints.addFloatCurve(barCenter, priceTop, barCenter, indicatorBottom);
                            if (volumeArea.isVisible()) {
                                gridPoints.addFloatCurve(barCenter, volumeTop, barCenter, volumeBottom);
                            }
                        }
                        // Bars are fetched by negative offset counted back from the right, and a
                        // missing bar gets no label.
                        Quote currentCandle = actualState.getBar((1 + offset) * -1);
                        if (currentCandle != null) {
                            String xLabel = CanvasUtils.formatDateTime(settings.period, currentCandle);
                            lastLabel = CanvasUtils.drawLabel(lastLabel, xLabel, barCenter, xArea.getTextY(), canvas, paint, boundsCache);
                        }
                    }
                }
            } else {
                // Intraday: the visible bar count is treated as the number of sessions, each given
                // an equal share of the width.
                int size = actualState.getMaxVisibleBars();
                List<InstrumentSchedule> series = actualState.data.settings.series;

                float sessionWidth = priceArea.getWidth() / size;
                if (size <= 1) {
                    float minutePoint = priceLeft;
                    InstrumentSchedule scheduleSingle = ListUtils.getOrNull(0, series);
                    int barsSize = ListUtils.sizeOf(actualState.getBarList(0));
                    float barWidth = priceArea.getWidth() / barsSize;

                    if (scheduleSingle != null) {

                        int sizeMoscow = ListUtils.sizeOf(scheduleSingle.getSlots());
                        // Four or more slots are read as start/end pairs, one pair per session,
                        // and each session's start gets a label.
                        if (sizeMoscow >= 4) {
                            int sessionCount = sizeMoscow / 2;
                            List<Long> points = scheduleSingle.getSlots();
                            for (int i = 0; i < sessionCount; i++) {
                                if (i > 0) {
                                    minutePoint += (int) (((ListUtils.getOrNull(i * 2 - 1, points) - ListUtils.getOrNull(i * 2 - 2, points)) / 60000) + 1) * barWidth;
                                }

                                if (gridY && i != 0) {
                                    gridPoints.addFloatCurve(minutePoint, priceTop, minutePoint, indicatorBottom);
                                    if (volumeArea.isVisible()) {
                                        gridPoints.addFloatCurve(minutePoint, volumeTop, minutePoint, volumeBottom);
                                    }
                                }

                                String text = DateFormats.format(ListUtils.getOrNull(i * 2, points), "HH:mm");
                                // A label at the left edge is moved right by half its width so it
                                // stays inside the area.
                                float labelX = minutePoint == priceLeft
                                        ? CanvasUtils.measureTextCached(text, paint, boundsCache).width() / 2f + minutePoint
                                        : minutePoint;
                                lastLabel = CanvasUtils.drawLabel(lastLabel, text, labelX, xArea.getTextY(), canvas, paint, boundsCache);

                                // The last session also labels its end slot minus one minute, at
                                // the right edge.
                                if (i == sessionCount - 1) {
                                    text = DateFormats.format(ListUtils.getOrNull(i * 2 + 1, points) - 60_000, "HH:mm");
                                    lastLabel = CanvasUtils.drawLabel(lastLabel, text, priceRight, xArea.getTextY(), canvas, paint, boundsCache);
                                }

                            }
                        } else {
                            // With fewer than four slots, five labels are spaced evenly between
                            // the first two slots. The last one shows close minus one minute, and
                            // only the three inner ones get grid lines.
                            Long close = ListUtils.getOrNull(1, scheduleSingle.getSlots());
                            Long open = ListUtils.getOrNull(0, scheduleSingle.getSlots());
                            if (open != null && close != null) {

                                for (int j = 0; j < 5; j++) {
                                    // Quarter positions are snapped down to a bar boundary. For
                                    // example, width 400 and bar width 3 give 99 for j = 1.
                                    float jColor = (indicatorArea.getWidth() / 4) * j;
                                    float barColor = jColor - (jColor % barWidth);
                                    long minute = open + (long) (((close - open) / 4f) * j);

                                    if (j == 4) {
                                        minute = close - 60_000;
                                        barColor = priceRight;
                                    }

                                    if (gridY && j != 0 && j != 4) {
                                        gridPoints.addFloatCurve(barColor, priceTop, barColor, indicatorBottom);
                                        if (volumeArea.isVisible()) {
                                            gridPoints.addFloatCurve(barColor, volumeTop, barColor, volumeBottom);
                                        }
                                    }

                                    String text = DateFormats.format(minute, "HH:mm");
                                    if (barColor == priceLeft) {
                                        barColor += CanvasUtils.measureTextCached(text, paint, boundsCache).width() / 2f;
                                    }
                                    lastLabel = CanvasUtils.drawLabel(lastLabel, text, barColor, xArea.getTextY(), canvas, paint, boundsCache);

                                }
                            }
                        }

                    }


                } else {
                    // Series index j goes to section size - j - 1, so index 0 is the rightmost
                    // session. sessionCorrection keeps the x where that session starts, and each
                    // boundary except the leftmost gets a line.
                    float sessionCorrection = 0f;
                    for (int j = size - 1; j >= 0; j--) {
                        InstrumentSchedule schedule = ListUtils.getOrNull(j, series);
                        if (schedule == null) {
                            continue;
                        }
                        float sessionPoint = (size - j - 1) * sessionWidth;
                        sessionPoint = sessionPoint + priceLeft;
                        sessionCorrection = j == 0 ? sessionPoint : sessionCorrection;
                        if (gridY && j != size - 1) {
                            gridPoints.addFloatCurve(sessionPoint, priceTop, sessionPoint, indicatorBottom);
                            if (volumeArea.isVisible()) {
                                gridPoints.addFloatCurve(sessionPoint, volumeTop, sessionPoint, volumeBottom);
                            }
                        }
                        // Turns a "yyyy-MM-dd" style date into "MM/dd" by replacing dashes and
                        // dropping the first five characters. Strings shorter than 6 characters
                        // give an empty label.
                        String text = schedule.getInstrumentDate().replaceAll("-", "/");
                        text = text.length() < 6 ? "" : text.substring(5);
                        lastLabel = CanvasUtils.drawLabel(lastLabel, text, CanvasUtils.measureTextCached(text, paint, boundsCache).width() / 2f + sessionPoint, xArea.getTextY(), canvas, paint, boundsCache);
                    }
                    // Everything left of session 0 is shaded with the text paint at alpha 12, and
                    // the alpha is then restored for later text.
                    if (gridY && sessionCorrection > priceLeft) {
                        paint.setAlpha(12);
                        CanvasUtils.drawRectF(priceLeft, priceTop, sessionCorrection, indicatorBottom, canvas, paint);
                        paint.setAlpha(255);
                    }

                }
            }

            // All collected grid segments are drawn in one call with the dashed paint, after the
            // labels.
            if (!gridPoints.isEmpty()) {
                CanvasUtils.drawLineBuffer(gridPoints, canvas, gridPaint);
            }

            // The intraday reference line is drawn last, in its own resource color, and the grid
            // color from preferences is restored afterward for the next frame.
            if (gridX && intraday && referencePrice != 0) {
                gridPaint.setColor(ResourceUtils.getColor(R.color.fn));
                float linePrice = (float) (priceBottom - (referencePrice - startPrice) / priceScale);
                gridPoints.addFloatCurve(priceLeft + 1, linePrice, priceRight - 1, linePrice);
                CanvasUtils.drawLineBuffer(gridPoints, canvas, gridPaint);
                gridPaint.setColor(preferences.get(CanvasUtils.colorGray, "COORDINATE_COLOR_GRID"));
            }
        }
    }
}
