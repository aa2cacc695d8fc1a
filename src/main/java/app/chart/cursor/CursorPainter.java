/*
 * Draws a chart cursor overlay in two layers. When flag 1 is set and the last bar's close falls
 * inside the padded price range, it draws a horizontal line at that price, a badge label on the
 * price axis (area AY) and, for eligible periods, a countdown to the bar close. When the cursor is
 * enabled, it adds a crosshair at the touch point: data.cachedLow is the x and data.cachedHigh the
 * y. That crosshair has a price label on AY, a vertical line through areas A, C and B, and a time
 * label in area X. onInit must run before onDraw so the three paints get their text size and
 * stroke width and their text-bounds caches are emptied. Each draw reports the selected bar, the
 * last bar or null to the renderer's listener.
 */
package app.chart.cursor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.area.AreaProvider;
import app.chart.CanvasUtils;
import k0.chart2.ChartRenderer;
import app.chart.ChartElement;
import app.chart.ChartElement.ElementId;
import app.finance.Quote;
import app.time.DateFormats;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;
import app.model2.InstrumentSchedule;
import app.model4.Callback;
import app.model5.Candle;
import app.order.PriceStep;
import app.order.Timeframe;
import app.render.BaseRenderer;
import k0.thread.ListUtils;

public class CursorPainter extends BaseRenderer {

    /**
     * linePaint with boundsCache2 serves the horizontal crosshair line and price label, and
     * labelPaint with labelBoundsCache serves the vertical line and time label. Each cache maps a
     * string to its measured bounds and is cleared in onInit together with its paint, so bounds
     * are never reused at a different text size.
     */
    public final Paint linePaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final k0.j9.i<String, Rect> boundsCache2 = new k0.j9.i<>();
    public final k0.j9.i<String, Rect> labelBoundsCache = new k0.j9.i<>();

    public CursorPainter() {
        super("painter.cursor", 801);
        // Enables the six areas by id; onDraw looks up A, B, C, X and AY from the area provider.
        enableElement(ElementId.A);
        enableElement(ElementId.B);
        enableElement(ElementId.C);
        enableElement(ElementId.X);
        enableElement(ElementId.AY);
        enableElement(ElementId.BY);
    }



    @Override
    public final void onDraw(Callback callback, Canvas canvas) {
        ChartRenderer.DrawTask p = (ChartRenderer.DrawTask) callback;
        // Without data, the selection x is set to -1 and the listener is told that nothing is
        // selected, then nothing is drawn.
        if (!p.renderer.viewport.hasData()) {
            p.renderer.viewport.cachedLow = -1f;
            if (p.renderer.listener != null)
                p.renderer.listener.onEntrySelected(p.renderer, null);
            return;
        }
        ChartData data = p.renderer.viewport;

        ChartSettings settings = data.settings;
        ChartViewport viewport = data.viewport;
        AreaProvider areaProvider = p.renderer.transformer;
        PriceStep priceStep = settings.priceScale;
        Preferences preferences = data.preferences;

        ChartElement elementA = areaProvider.getElement(ElementId.A);
        ChartElement elementB = areaProvider.getElement(ElementId.B);
        ChartElement elementC = areaProvider.getElement(ElementId.C);
        ChartElement elementX = areaProvider.getElement(ElementId.X);
        ChartElement elementAY = areaProvider.getElement(ElementId.AY);

        Quote thisLastEntry;

        int defaultFlist = settings.strokeWidth;
        thisLastEntry = data.getLastBar();
        // The padded min and max bound the price axis of area A; price maps to y as bottom -
        // (price - min) * height / (max - min), and the crosshair label reverses this mapping.
        double currentDataRealRangeMin = viewport.getPaddedMin();
        double currentDataRealRangeMax = viewport.getPaddedMax();
        float alreadyX1A = elementA.left();
        float alreadyY1A = elementA.top();
        float alreadyX2AStartPivot = elementA.right();
        float alreadyY2AStartPivot = elementA.bottom();
        float alreadyY1CStartPivot = alreadyY1A;
        float alreadyY2BStartPivot = elementB.top();
        float alreadyY2BEndPivot = elementB.bottom();



        //line and text cursor
        {
            // Bit 1 of the enabled flags turns on the last-price line, which also needs a last bar
            // to exist.
            boolean lastXCoordinateCheckBecauseSinonVihetePasAkay = settings.enabledFlags.hasFlag(1);
            if (lastXCoordinateCheckBecauseSinonVihetePasAkay && thisLastEntry != null) {
                double lastPrice = thisLastEntry.getClose();
                // The close must lie within [min, max] inclusive; with min 100 and max 110, a
                // close of exactly 110 is still drawn, on the top edge.
                boolean kMiezasPaskjenIziet = !(currentDataRealRangeMin - lastPrice <= 0
                                && lastPrice - currentDataRealRangeMax <= 0);
                if (!kMiezasPaskjenIziet) {

                    //draw line
                    float htA = elementA.height();
                    // Example: bottom 500, height 400, min 100, max 110, close 105 gives 500 - 5 *
                    // 40 = 300.
                    float mod = (float) (alreadyY2AStartPivot - (thisLastEntry.getClose() - currentDataRealRangeMin) * (htA / (currentDataRealRangeMax - currentDataRealRangeMin)));
                    int lineColor = preferences.get(CanvasUtils.colorGray, "CHART_CURSOR_LINE_COLOR");
                    paint.setColor(lineColor);
                    canvas.drawLine(alreadyX1A + 1,
                            mod,
                            elementAY.left() - 1,
                            mod,
                            paint);

                    //it becomes possible to write text
                    double requested = thisLastEntry.getClose();
                    // settings.strokeWidth serves as the count of decimals: it indexes
                    // CanvasUtils.formats here, sets the minimum range below and is passed to
                    // formatDoubleCached, so it must be a valid index into formats.
                    String formated = String.format(CanvasUtils.formats[defaultFlist], requested);
                    Rect cachedRect = CanvasUtils.measureTextCached(formated, paint, this.boundsCache);

                    int color = preferences.get(Color.WHITE, "CHART_CURSOR_TEXT_COLOR");
                    paint.setColor(color);

                    Timeframe period = settings.period;
                    Quote lastBar = data.getLastBar();




                    // the countdown to the bar close is shown for all periods except those of 1..3 seconds
                    Candle lastCandle = null;
                    // Periods of 1 to 3 seconds get no countdown; a millis of 0 or anything above
                    // 3000 casts the last bar to Candle, so that bar must be a Candle for those
                    // periods.
                    if (period.millis == 0 || period.millis > TimeUnit.SECONDS.toMillis(3)) {
                        lastCandle = (Candle) lastBar;
                    }
                    long timeLeft;
                    if (lastCandle == null) {
                        timeLeft = -1;
                    } else {
                        // data.stamp is added to the candle's close time before comparing with the
                        // wall clock; a negative result means the bar has already closed and no
                        // countdown is shown.
                        timeLeft = lastCandle.getCloseTime() + data.stamp - System.currentTimeMillis();
                    }
                    // onQualifier scales how far the badge extends below the price: 1 just wraps
                    // the text, 3 leaves room for the countdown line and switches to the other
                    // bitmap. With a text height of 20 and O = 6, the badge spans mod - 16 to mod
                    // + 16, or to mod + 48 with a countdown.
                    int onQualifier = 1;
                    int badgeId = R.mipmap.x;
                    if (timeLeft >= 0) {
                        onQualifier = 3;
                        badgeId = R.mipmap.y;
                    }
                    Bitmap load = p.renderer.loadBitmap(badgeId);
                    int O = 6;
                    Rect upper = CanvasUtils.toRect(elementAY.left() + 1,
                            mod - (cachedRect.height() >> 1) - O,
                            elementAY.right() - 1,
                            ((cachedRect.height() >> 1) + O) * onQualifier + mod);
                    float x = elementAY.centerX() - (cachedRect.width() >> 1);
                    float textY = mod + (cachedRect.height() >> 1);

                    canvas.drawBitmap(load, null, upper, paint);
                    canvas.drawText(formated, x, textY, paint);

                    if (timeLeft >= 0) {
                        String countdown;
                        // Over a day the countdown shows days and hours; up to one hour it shows
                        // mm:ss; otherwise hh:mm:ss. The +1 second rounds a partial second up, so
                        // 90,500 ms shows 01:31 and exactly 3,600,000 ms falls in the mm:ss branch
                        // as 60:01.
                        if (timeLeft > 24 * 3600000L) {
                            long days = (timeLeft / (24 * 3600000L));
                            long hours = (timeLeft / 3600000L) % 24;
                            countdown = String.format(Locale.getDefault(), "%dd %dh", days, hours);
                        } else if (timeLeft <= 3600000L) {
                            long totalSeconds = timeLeft / 1000L + 1L;
                            long minutes = totalSeconds / 60L;
                            long seconds = totalSeconds % 60L;
                            countdown = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                        } else {
                            long totalSeconds = timeLeft / 1000L + 1L;
                            long hours = totalSeconds / 3600L;
                            long minutes = totalSeconds / 60L % 60L;
                            long seconds = totalSeconds % 60L;
                            countdown = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
                        }
                        Rect loc = CanvasUtils.measureTextCached(countdown, paint, this.boundsCache);
                        int v = 12;
                        // The countdown is centred on AY, 12 px plus its own height below the
                        // price text baseline, inside the taller badge.
                        canvas.drawText(countdown, elementAY.centerX() - (loc.width() >> 1), textY + v + loc.height(), paint);
                    }
                }
            }



            //cursor measurements
            boolean shouldCompute = preferences.get(true, "CHART_CURSOR_VISIBLE");
            // CHART_CURSOR_VISIBLE defaults to true; when false, neither the crosshair nor the
            // selection is drawn or reported.
            if (shouldCompute) {
                //line
                {
                    // The horizontal crosshair and price label appear only while the touch x lies
                    // inside area A; a cachedLow of -1 keeps them hidden.
                    boolean lineShown = elementA.containsX(data.cachedLow);
                    if (lineShown) {
                        // The range must exceed one step of the displayed precision, 0.01 for two
                        // decimals, or the horizontal crosshair and price label are skipped.
                        boolean rangeWideEnough = currentDataRealRangeMax - currentDataRealRangeMin > Math.pow(10, -defaultFlist);
                        if (rangeWideEnough) {
                            float yInterval = elementA.height();
                            double val = currentDataRealRangeMax - currentDataRealRangeMin;
                            double pricePerPixel = val / yInterval;

                            // keep the touch position inside the vertical bounds of area A
                            float touchY = data.cachedHigh;
                            // The touch y is clamped into area A: at or above the top bound (A's
                            // top plus its top offset) it snaps to that bound, and at or below the
                            // bottom it snaps to the bottom.
                            float topBound = alreadyY1CStartPivot + elementA.topOffset();
                            float fromTop = touchY - topBound;
                            boolean atOrAboveTop = fromTop <= 0;
                            float fromBottom = touchY - alreadyY2AStartPivot;
                            boolean atOrBelowBottom = fromBottom >= 0;
                            if (!atOrAboveTop) {
                                if (atOrBelowBottom) {
                                    touchY = alreadyY2AStartPivot;
                                }
                            } else {
                                touchY = topBound;
                            }
                            int lineColor = preferences.get(Color.GREEN, "CHART_CURSOR_LINE_COLOR_XY");

                            //launch and draw coordinate lines
                            {
                                linePaint.setColor(lineColor);
                                canvas.drawLine(alreadyX1A + 1,
                                        touchY,
                                        elementAY.left() - 1,
                                        touchY,
                                        linePaint);
                            }



                            Bitmap load = p.renderer.loadBitmap(R.mipmap.d);
                            String text;
                            {
                                // This inverts the price mapping; with bottom 500, touch y 300,
                                // min 100 and 10 / 400 = 0.025 per pixel, it gives 200 * 0.025 +
                                // 100 = 105.
                                double calculatedY = (alreadyY2AStartPivot - touchY) * pricePerPixel + currentDataRealRangeMin;
                                text = CanvasUtils.formatDoubleCached(calculatedY, defaultFlist);
                            }

                            Rect cachedRect = CanvasUtils.measureTextCached(text, linePaint, this.boundsCache2);
                            int textColor = preferences.get(Color.WHITE, "COORDINATE_TEXT_COLOR");
                            linePaint.setColor(textColor);

                            float x = elementAY.left() + 1;
                            float y1 = touchY - (cachedRect.height() >> 1);
                            int BUT6 = 6;
                            // The badge spans the width of AY and pads the text height by 6 px
                            // above and below, centred on the touch y.
                            Rect placementRect = CanvasUtils.toRect(x, y1 - BUT6, elementAY.right() - 1, touchY + (cachedRect.height() >> 1) + BUT6);
                            float x1 = elementAY.centerX() - (cachedRect.width() >> 1);
                            float y2 = touchY + (cachedRect.height() >> 1);

                            //draw text
                            canvas.drawBitmap(load, null, placementRect, paint);
                            canvas.drawText(text, x1, y2, linePaint);

                        }
                    }
                }

                // An index of 0 or less means no bar is under the cursor: the x is reset, the
                // listener receives the last bar, and the vertical line and time label are
                // skipped.
                int xEntry = getSelectedIndex(p);
                if (xEntry <= 0) {
                    data.cachedLow = -1f;
                    if (p.renderer.listener != null)
                        p.renderer.listener.onEntrySelected(p.renderer, thisLastEntry);
                    return;
                }


                float x_scaled_left_position;
                Quote entry;
                // Intraday slices A into maxVisibleBars equal slots. Example: width 600 and 60
                // bars give 10 px per slot; a cursor 125 px from the left gives index 12. The
                // index is capped at 59, and offset 47 counts back from the rightmost slot.
                if (settings.period == Timeframe.INTRADAY) {
                    int maxVisibleBars = viewport.getMaxVisibleBars();
                    float pixelScaleSize = elementA.width() / maxVisibleBars;
                    //calculate candle from cursor
                    int index = (int) ((data.cachedLow - alreadyX1A) / pixelScaleSize);
                    int revI = maxVisibleBars - 1;
                    int clampedIndex = Math.min(index, revI);

                    {
                        int offset = revI - clampedIndex;
                        List<Quote> lista = viewport.getBarList(offset);
                        // An empty bar list for the slot puts the line on the slot's left edge and
                        // reports no selection.
                        if (ListUtils.isEmptyList(lista)) {
                            x_scaled_left_position = clampedIndex * pixelScaleSize + alreadyX1A;
                            if (p.renderer.listener != null)
                                p.renderer.listener.onEntrySelected(p.renderer, null);
                            entry = null;
                        } else {
                            int size = ListUtils.sizeOf(lista);
                            float cursorX = data.cachedLow;
                            // Each slot is shared evenly by its quotes. With a 10 px slot and 5
                            // quotes each gets 2 px, so a cursor 7 px into the slot picks quote 3.
                            float width = pixelScaleSize / size;
                            float barLeft = clampedIndex * pixelScaleSize + alreadyX1A;
                            float hackReasonMod = cursorX - barLeft;
                            // A cursor exactly on A's right edge picks the last quote, because
                            // dividing would give the list size, one past the end.
                            if (cursorX == alreadyX2AStartPivot) {
                                size--;
                            } else {
                                size = (int) (hackReasonMod / width);
                            }
                            // A negative sub-index yields no entry directly; otherwise getOrNull
                            // looks it up in the slot's list.
                            entry = size < 0 ? null : ListUtils.getOrNull(size, lista);
                            if (entry == null) {
                                // no bar here: take the open time of the matching minute from the trading slots
                                Candle candle = new Candle();
                                entry = candle;
                                InstrumentSchedule schedule = ListUtils.getOrNull(offset, viewport.data.settings.series);
                                boolean found = false;
                                if (schedule != null && !ListUtils.isEmptyList(schedule.getSlots())) {
                                    long openTime = 0;
                                    List<Long> slots = schedule.getSlots();
                                    for (int i = 1, total = slots.size(); i < total; i += 2) {
                                        long slotStart = slots.get(i - 1);
                                        long slotEnd = slots.get(i);
                                        for (long time = slotStart; time < slotEnd; time += TimeUnit.MINUTES.toMillis(1), openTime++) {
                                            if (size == openTime) {
                                                candle.setOpenTime(time);
                                                found = true;
                                                break;
                                            }
                                        }
                                        if (found) {
                                            break;
                                        }
                                    }
                                }
                                // If the schedule has no such minute, the selection is reported as
                                // null; the x position still uses the sub-index.
                                if (!found) {
                                    entry = null;
                                }
                            }
                            // The line sits on the left edge of the chosen sub-bar, not its
                            // centre.
                            x_scaled_left_position = size * width + barLeft;
                            if (p.renderer.listener != null)
                                p.renderer.listener.onEntrySelected(p.renderer, entry);
                        }

                        //vertical line left top to bottom
                        float x = x_scaled_left_position;



                        int lineColor = preferences.get(Color.GREEN, "CHART_CURSOR_LINE_COLOR_XY");
                        this.labelPaint.setColor(lineColor);
                        // The vertical line runs from A's top to C's bottom; area B gets its own
                        // segment only when it is visible.
                        canvas.drawLine(x, alreadyY1A + 1, x, elementC.bottom() - 1, this.labelPaint);
                        if (elementB.isVisible()) {
                            canvas.drawLine(x, alreadyY2BStartPivot, x, alreadyY2BEndPivot - 1, this.labelPaint);
                        }
                    }
                } else {
                    int side = (xEntry - viewport.getOffset());
                    // Non-intraday positions count back from A's right edge, centred on the step.
                    // With right 600, size 10, half 5 and index 3, x is 575. side below 1, after
                    // subtracting the viewport offset, means no bar.
                    x_scaled_left_position = alreadyX2AStartPivot - xEntry * priceStep.size + priceStep.halfSize;
                    int lineColor = preferences.get(Color.GREEN, "CHART_CURSOR_LINE_COLOR_XY");
                    this.labelPaint.setColor(lineColor);
                    if (elementB.isVisible()) {
                        canvas.drawLine(x_scaled_left_position, alreadyY2BStartPivot, x_scaled_left_position, alreadyY2BEndPivot - 1, this.labelPaint);
                    }
                    canvas.drawLine(x_scaled_left_position, alreadyY1A + 1, x_scaled_left_position, elementC.bottom() - 1, this.labelPaint);
                    entry = side < 1 ? null : viewport.getBar(-side);
                    if (p.renderer.listener != null)
                        p.renderer.listener.onEntrySelected(p.renderer, entry);
                }

                final Timeframe entryPeriod = settings.period;
                // Intraday labels show date and minute. The "00:00" text only sizes the box when
                // there is no entry, since text is drawn only for a real entry.
                if  (entryPeriod == Timeframe.INTRADAY) {
                    float centerY = elementX.centerY();
                    String msg;
                    if (entry == null) {
                        msg = "00:00";
                    } else {
                        msg = DateFormats.format(entry.getTimestamp(), "yyyy/MM/dd HH:mm");
                    }

                    final Paint paint = this.labelPaint;

                    Rect bounds = CanvasUtils.measureTextCached(msg, paint, this.labelBoundsCache);
                    int xe = Math.round(elementAY.right());
                    // The box is the text height plus 8 px tall and the text width plus 23 px
                    // wide, starting at the line x. If it passes AY's right edge it is shifted
                    // left to end there: with the edge at 700, a box of 650–760 becomes 590–700.
                    float ple = elementX.centerY() - (bounds.height() >> 1) - 4;
                    int omgeef = 3;
                    int voeg = 3;
                    int extra = 2;
                    int total = bounds.height() + omgeef + voeg + extra;
                    Rect dateRect = CanvasUtils.toRect(
                            (x_scaled_left_position),
                            ple,
                            (x_scaled_left_position + bounds.width() + 23),
                            (ple + total)
                    );
                    if (dateRect.right > xe) {
                        int debugWidth = dateRect.width();
                        dateRect.set(xe - debugWidth, dateRect.top, xe, dateRect.bottom);
                    }
                    // The rounded box is filled with labelPaint while it still holds the line
                    // colour; only then is the text colour set.
                    canvas.drawRoundRect(dateRect.left, dateRect.top, dateRect.right, dateRect.bottom, 3, 3, paint);


                    int whiteColor = preferences.get(Color.WHITE, "COORDINATE_TEXT_COLOR");
                    paint.setColor(whiteColor);
                    if (entry != null) {
                        CanvasUtils.drawCenteredTextNoCache(msg, dateRect.centerX(), centerY, canvas, paint);
                    }
                } else {

                    float centerY = elementX.centerY();

                    // Other periods format the entry with the period's own date format. The badge
                    // bitmap is centred on the line and padded 11 px on each side, and the text is
                    // drawn only when an entry exists.
                    String date = CanvasUtils.formatDateTime(entryPeriod, entry);

                    Bitmap load = p.renderer.loadBitmap(R.mipmap.c);
                    String debugx = date;
                    Rect cachedRect = CanvasUtils.measureTextCached(debugx, this.labelPaint, this.labelBoundsCache);
                    int textColor = preferences.get(Color.WHITE, "COORDINATE_TEXT_COLOR");
                    this.labelPaint.setColor(textColor);

                    float x1 = x_scaled_left_position - (cachedRect.width() >> 1);
                    float y2 = (elementX.centerY() - (cachedRect.height() >> 1)) - 5;
                    canvas.drawBitmap(load, null, CanvasUtils.toRect(x1 - 11, y2 - 4, x1 + cachedRect.width() + 11 + 1, y2 + cachedRect.height() + 8), paint);

                    if (entry != null) {
                        CanvasUtils.drawCenteredTextNoCache(date, x_scaled_left_position, centerY, canvas, this.labelPaint);
                    }
                }
            }//if cursor

        }//line
    }



    @Override
    public final void onInit(Callback callback, Canvas canvas) {
        ChartRenderer.DrawTask p = (ChartRenderer.DrawTask) callback;
        float scaleDensity = getDensity(p);
        Preferences preferences = p.renderer.viewport.preferences;

        float manualTextSize = preferences.get(10.0F, "COORDINATE_TEXT_SIZE") * scaleDensity;
        paint.reset();
        boundsCache.clear();
        paint.setAntiAlias(true);
        paint.setTextSize(manualTextSize);
        paint.setStrokeWidth(preferences.get(2.0F, "CHART_CURSOR_LINE_WIDTH"));

        this.linePaint.reset();
        this.boundsCache2.clear();
        this.linePaint.setAntiAlias(true);
        this.linePaint.setTextSize(manualTextSize);
        this.linePaint.setStrokeWidth(preferences.get(2.0F, "CHART_CURSOR_LINE_WIDTH"));

        this.labelPaint.reset();
        this.labelBoundsCache.clear();
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(manualTextSize);
        this.labelPaint.setStrokeWidth(preferences.get(2.0F, "CHART_CURSOR_LINE_WIDTH"));
    }


}
