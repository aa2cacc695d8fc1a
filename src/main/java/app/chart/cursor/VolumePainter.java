package app.chart.cursor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import java.util.Iterator;
import java.util.List;

import app.chart.CanvasUtils;
import app.area.AreaProvider;
import app.chart.ChartElement;
import k0.chart2.ChartRenderer;
import app.model4.Callback;
import app.finance.Quote;
import app.format2.HalfUpFormatter;
import app.order.ChartType;
import app.order.PriceStep;
import app.order.Timeframe;
import app.render.BaseRenderer;
import app.res.ResourceUtils;
import k0.thread.ListUtils;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;

/**
 * Draws volume-style bars in area C and a label in its top-left corner with the value of the
 * selected or last bar.
 */
public class VolumePainter extends BaseRenderer {

    public final Paint candlePaint = new Paint();
    public final Paint downPaint = new Paint();
    public final Paint upPaint = new Paint();
    public final Paint evenPaint = new Paint();

    public String label;
    public final Paint cursorBackgroundPaint = new Paint();

    public VolumePainter() {
        super("painter.volume", 41);
        enableElement(ChartElement.ElementId.C);
    }

    @Override
    public final void onInit(Callback context, Canvas canvas) {
        Preferences prefs = ((ChartRenderer.DrawTask) context).renderer.viewport.preferences;
        int candleColor = (int) prefs.get(Color.WHITE, "CHART_CANDLE_COLOR");
        candlePaint.setColor(candleColor);
        int loseColor = (int) prefs.get(Color.RED,"CHART_CANDLE_COLOR_DESC");
        downPaint.setColor(loseColor);
        int profitColor = (int) prefs.get(Color.GREEN,"CHART_CANDLE_COLOR_ASC");
        upPaint.setColor(profitColor);
        int evenColor = (int) prefs.get(Color.WHITE, "CHART_CANDLE_COLOR_EVEN");
        evenPaint.setColor(evenColor);
        int outerColor = (int) prefs.get(Color.BLACK, "COORDINATE_BACKGROUND_A");
        cursorBackgroundPaint.setColor(outerColor);
        cursorBackgroundPaint.setAlpha((int) prefs.get(33, "INDICATOR_CURSOR_ALPHA"));
        float scale = getDensity(context);
        int textColor = (int) prefs.get(Color.BLACK, "COORDINATE_COLOR_TEXT");
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize((Float) prefs.get(10f, "COORDINATE_TEXT_SIZE") * scale);
    }

    @Override
    public final void onDraw(Callback context, Canvas canvas) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) context;
        // истинная ситуация когда данные загружены
        if (!task.renderer.viewport.hasData()) {
            return;
        }
        // отображение свечей
        ChartRenderer renderer = task.renderer;
        ChartData chartData = renderer.viewport;
        ChartSettings settings = chartData.settings;
        // чарт подлежит отрисовке если включен данный тип связанный с объемом
        if (!settings.enabledFlags.hasFlag(7)) {
            return;
        }
        ChartViewport dataRange = chartData.viewport;
        AreaProvider transformer = renderer.transformer;
        ChartSettings chartSettings = chartData.settings;
        // получаем канал C
        ChartElement chart = transformer.getElement(ChartElement.ElementId.C);
        // определяем таймфрейм
        Timeframe timeframe = chartSettings.period;
        PriceStep priceStep = chartSettings.priceScale;

        label = ResourceUtils.getString(R.string.a6_);

        // получаем размер свечи и его отступ
        float candleWidth = priceStep.size;
        // Each bar is drawn size - offset wide and shifted right by halfOffset inside its slot.
        float innerOffset = priceStep.size - priceStep.offset;
        float margin = priceStep.halfOffset;

        // максимальное значение ещё не вычислено
        if (dataRange.anchorIndex == Double.MIN_VALUE) {
            dataRange.updateRange();
        }

        // рассчет визуального отстпупа
        float margins;
        margins = priceStep.size * dataRange.getOffset();
        // начальная позиция
        float startX = chart.getRight() - margins;
        final float startY = chart.getBottom();
        // Only 90% of the height is used, so a bar equal to the maximum stops below the top.
        // Example: height 200 → 180, max 1000, value 500 → 90 px.
        final float height = chart.getHeight() * 0.9f;
        float max = (float) dataRange.anchorIndex;
        // умножаем на переводочный коэффициент для поднятия вверх
        float precision = 1f * height / max;
        Paint upPaint = this.upPaint;
        Paint downPaint = this.downPaint;
        Paint evenPaint = this.evenPaint;
        // определяем тип графика и таймфрейм
        if (timeframe != Timeframe.INTRADAY) {
            ChartType type = chartSettings.seriesType;
            int index = dataRange.lastIndex;
            Quote nextBar = null;
            Quote bar;
            float offsetX;
            double openY;
            // Walks right to left from lastIndex to firstIndex, with i counting slots from the
            // right edge. For LINE, one older bar is read ahead so each bar can compare against
            // it, and the loop runs until that look-ahead is consumed.
            for (int i = 1; index >= dataRange.firstIndex || nextBar != null; i++) {
                bar = nextBar;
                // получаем свечу и вычисления позиции
                if (nextBar == null) {
                    bar = dataRange.data.getBar(index);
                    index--;
                }
                if (type == ChartType.LINE) {
                    if (index >= dataRange.firstIndex) {
                        nextBar = dataRange.data.getBar(index);
                        index--;
                    } else {
                        nextBar = null;
                    }
                }
                // получаем параметры для рисования
                offsetX = ((startX - (i * candleWidth)) + margin);
                // получаем Y каждый цикл
                openY = startY - ((bar.getScale()) * precision);
                // For LINE, the bar's high is compared with the next older bar's high. Other types
                // compare the bar's close with its own open.
                double prev = nextBar == null ? bar.getOpen() : nextBar.getHigh();
                double cur = nextBar == null ? bar.getClose() : bar.getHigh();
                // смотрим цвет согласно последней добавленной свечи
                if (prev > cur) {
                    // делаем цветовое отображение уменьшения цены в обратном сравнении ответам графика
                    Paint paint = downPaint;
                    // если цена упала рисуем свечу
                    CanvasUtils.drawRectF(offsetX, openY, offsetX + innerOffset, startY, canvas, paint);
                } else if (prev < cur) {
                    // просто меняем цвет
                    Paint paint = upPaint;
                    // если цена выросла
                    CanvasUtils.drawRectF(offsetX, openY, offsetX + innerOffset, startY, canvas, paint);
                } else {
                    // смотрим цвет согласно предыдущей свечи
                    // цвет
                    Paint paint = evenPaint;
                    // если цена не поменялась
                    CanvasUtils.drawRectF(offsetX, openY, offsetX + innerOffset, startY, canvas, paint);
                }
            }
        } else {
            // получаем левую позиция без отступа
            float viewableStartX = chart.getLeft();
            // Intraday splits the width into maxBars equal slots and each slot evenly among its
            // ticks, each drawn 1 px wide. Example: width 600, 60 slots → 10 px, 5 ticks → 2 px
            // apart.
            int maxBars = dataRange.getMaxVisibleBars();
            float barWidth = chart.getWidth() / maxBars;
            // Kept across slots, so a slot's first tick is colored against the last tick of the
            // slot to its left.
            Quote lastBar = null;
            for (int barIndex = maxBars - 1; barIndex >= 0; barIndex--) {
                // получаем список тиков блока
                List<Quote> ticks = dataRange.getBarList(barIndex);
                if (!ListUtils.isEmptyList(ticks)) {
                    int tickSize = ticks.size();
                    // ширина одного тика
                    float tickWidth = barWidth / tickSize;
                    // рисовать блок
                    int index = 0;
                    Iterator<Quote> iterator = ticks.iterator();
                    // Slot maxBars - 1 is leftmost, so the loop draws left to right.
                    float startOffset = viewableStartX + (maxBars - barIndex - 1) * barWidth;
                    while (iterator.hasNext()) {
                        Quote quote = iterator.next();
                        // A null tick keeps its position empty instead of shifting later ticks
                        // left.
                        if (quote == null) {
                            index += 1;
                            continue;
                        }
                        // получаем позицию тика
                        float tickStartX = startOffset + (index * tickWidth);
                        // получаем позицию y
                        double rectTopY = startY - ((quote.getScale()) * precision);
                        // расчетные данные таймфрейма
                        double oldHigh = lastBar == null ? quote.getHigh() : lastBar.getHigh();
                        double curHigh = quote.getHigh();
                        // заливка
                        if (oldHigh > curHigh) {
                            // делаем цветовое отображение уменьшения цены
                            Paint paint = downPaint;
                            CanvasUtils.drawRectF(tickStartX, rectTopY, tickStartX + 1, startY, canvas, paint);
                        } else if (oldHigh < curHigh) {
                            // стандартно - при увеличении цены
                            Paint paint = upPaint;
                            CanvasUtils.drawRectF(tickStartX, rectTopY, tickStartX + 1, startY, canvas, paint);
                        } else {
                            // цена не изменилась
                            Paint paint = evenPaint;
                            CanvasUtils.drawRectF(tickStartX, rectTopY, tickStartX + 1, startY, canvas, paint);
                        }
                        // следующий тик
                        lastBar = quote;
                        index += 1;
                    }
                }
            }
        }
        // дополнительные параметры самого объема
        // чарт подлежит отрисовке если включен данный тип связанный с объемом
        if (!settings.enabledFlags.hasFlag(6)) {
            return;
        }
        // отображение данных на курсоре
        Quote bar = null;
        if (timeframe == Timeframe.INTRADAY) {
            if (chart.containsX(chartData.cachedLow)) {
                // получаем левую позиция без отступа
                float viewableStartX = chart.getLeft();
                int maxBars = dataRange.getMaxVisibleBars();
                // ширина бара
                float barWidth = chart.getWidth() / maxBars;
                // Converts the cursor x to a slot counted from the left. The list index below
                // mirrors the drawing loop's order.
                int barIndex = ((int) ((chartData.cachedLow - viewableStartX) / barWidth));
                // всегда граница диапазона так как это массив
                barIndex = Math.min(barIndex, maxBars - 1);
                // получаем список тиков блока
                List<Quote> ticks = dataRange.getBarList(maxBars - barIndex - 1);
                if (!ListUtils.isEmptyList(ticks)) {
                    int tickSize = ListUtils.sizeOf(ticks);
                    // ширина одного тика
                    float tickWidth = barWidth / tickSize;
                    // получаем позицию тика
                    float tickStartX = viewableStartX + (barIndex * barWidth);
                    // получаем номер тика
                    int tickIndex = (int) ((chartData.cachedLow - tickStartX) / tickWidth);
                    // привязываем к границе размера массива тиков
                    tickIndex = Math.min(tickIndex, tickSize - 1);
                    // если номер в диапазоне
                    if (tickIndex >= 0) {
                        // получаем индикаторный тик
                        bar = (Quote) ListUtils.getOrNull(tickIndex, ticks);
                    }
                }
            } else {
                // вне области берём последний тик
                bar = chartData.getLastBar();
            }
        } else {
            int lastClicked = BaseRenderer.getSelectedIndex(context);
            bar = chartData.getLastBar();
            // A selection at or left of the offset boundary yields no bar.
            if (lastClicked > 0) {
                int offset = lastClicked - dataRange.getOffset();
                bar = offset >= 1 ? dataRange.getBar(-offset) : null;
            }
        }
        // отображение значения объема в левом верхнем углу
        // определяем отображение данных
        String value = "-";
        // получаем значение из цены
        if (bar != null && bar.getScale() != 0) {
            value = HalfUpFormatter.INSTANCE.formatInt(bar.getScale());
        }
        // начальная позиция
        float left = chart.getLeft();
        float top = chart.getTop();
        String label = new StringBuilder().append(this.label).append(value).toString();
        Rect bounds = CanvasUtils.measureText(paint, label);
        int width = bounds.width();
        int textHeight = bounds.height();
        // рисуем рамку
        canvas.drawRect(left + 15, top + 15, width + left + 30, textHeight + top + 30, cursorBackgroundPaint);
        // рисуем текст внутри рамки
        CanvasUtils.drawCenteredTextNoCache(label, left + (width >> 1) + 20, top + (textHeight >> 1) + 20, canvas, paint);
    }
}
