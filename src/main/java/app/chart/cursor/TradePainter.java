/*
 * Draws two overlays on the main chart area in onDraw; onInit must run first to reset the paints
 * and set their text size. The first overlay is one translucent box per indicator, listing the
 * rows passed in the draw task's "$cursors" extra. The second overlay covers trade and order
 * events from the data cache. An event priced inside the padded range gets a horizontal line, a
 * label box on the left and a price badge over element AY. An event outside that range is only
 * recorded by side in aboveMarket or belowMarket, and those two maps are then drawn as corner
 * arrows.
 */
package app.chart.cursor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import app.chart.CanvasUtils;
import app.area.AreaProvider;
import app.chart.ChartElement;
import app.chart.indicator.IndicatorRenderer;
import app.chart.indicator.IndicatorRenderer.CoordinateLabel;
import k0.chart2.ChartRenderer;
import app.model4.Callback;
import app.model.lines.GestureEvent;
import app.model.lines.GestureEvent.MarkerType;
import app.model.lines.GestureEvent.OrderSide;
import app.model.lines.ItemSet;
import app.order.Channel;
import app.order.IndicatorType;
import app.order.OffsetFlag;
import app.render.BaseRenderer;
import app.res.ResourceUtils;
import chart.model.ChartData;
import chart.model.ChartSettings;
import chart.model.ChartViewport;
import chart.model.Preferences;

public class TradePainter extends BaseRenderer {

    public final Paint linePaint = new Paint();// для линий
    public final Paint fillPaint = new Paint();// для фигур
    public final int accentColor = ResourceUtils.getColor(R.color.e4);
    /**
     * Maps a marker type (POSITION, or LIMIT for every other type) to the side of events priced
     * above the padded max; the value can be null when the events had no side.
     */
    public final EnumMap<MarkerType, OrderSide> aboveMarket = new EnumMap<>(MarkerType.class);
    public final EnumMap<MarkerType, OrderSide> belowMarket = new EnumMap<>(MarkerType.class);

    public TradePainter() {
        // Registers under this name with 701 as its order value, and is enabled for elements A and
        // AY.
        super("painter.trade", 701);
        enableElement(ChartElement.ElementId.A);
        enableElement(ChartElement.ElementId.AY);
    }

    @Override
    public final void onInit(Callback context, Canvas canvas) {
        float scale = getDensity(context);
        // The context must be a ChartRenderer.DrawTask. The text size is a preference multiplied
        // by density, so the default 10 on a density-3 screen gives 30 px.
        float coordinateTextSize = (Float) ((ChartRenderer.DrawTask) context).renderer.viewport.preferences.get(10f, "COORDINATE_TEXT_SIZE") * scale;
        // сквозной цвет линии созданной границы
        paint.reset();
        // The shared bounds cache is cleared here so that text measured at an older text size is
        // not reused.
        boundsCache.clear();
        paint.setAntiAlias(true);
        paint.setTextSize(coordinateTextSize);
        // сквозной цвет линии границы
        linePaint.reset();
        linePaint.setTextSize(coordinateTextSize);
        linePaint.setStyle(Paint.Style.STROKE);
        // цвет поверхности (использовать с прозрачностью)
        fillPaint.reset();
        fillPaint.setTextSize(coordinateTextSize);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Callback context, Canvas canvas) {
        ChartRenderer.DrawTask task = (ChartRenderer.DrawTask) context;
        // рисуем только при наличии данных
        if (!task.renderer.viewport.hasData()) {
            return;
        }

        ChartRenderer renderer = task.renderer;
        ChartData viewport = renderer.viewport;
        AreaProvider transformer = renderer.transformer;
        // Рисуем индикаторные курсоры если они есть
        Map<IndicatorType, List<CoordinateLabel>> cursors = (Map<IndicatorType, List<CoordinateLabel>>) task.extras.get("$cursors");
        if (cursors != null) {
            for (IndicatorType indicator : cursors.keySet()) {
                List<CoordinateLabel> labels = cursors.get(indicator);
                Preferences prefs = viewport.preferences;
                ChartSettings settings = viewport.settings;
                float margin = (Float) prefs.get(16f, "INDICATOR_CURSOR_X_SPACE");
                float lineHeight = (Float) prefs.get(8f, "INDICATOR_CURSOR_Y_SPACE");
                // отступ строки текста чтоб прдготовить необходимые данные
                // ширина нашего курсора это ширина самой длинной линии
                float boxWidth = 0;
                float boxHeight = 0;
                // This is 2 dp converted to pixels. It keeps the box away from the top and bottom
                // of the chart element.
                float padding = 2f * renderer.chartView.getResources().getDisplayMetrics().density;
                int size = labels.size();
                for (int i =0;i<size;i++){
                    CoordinateLabel label = labels.get(i);
                    Paint textPaint = label.paint;
                    Map<String, Rect> cache = label.boundsCache;
                    // A missing left or right text is measured as IndicatorRenderer.emptyRect, so
                    // it adds no width or height of its own.
                    Rect leftRect = label.leftText == null ? IndicatorRenderer.emptyRect : CanvasUtils.measureTextCached(label.leftText, textPaint, cache);
                    Rect rightRect = label.rightText == null ? IndicatorRenderer.emptyRect : CanvasUtils.measureTextCached(label.rightText, textPaint, cache);
                    // сохраняем ширину по факту
                    float rowWidth = leftRect.width() + margin + rightRect.width();
                    boxWidth = Math.max(boxWidth, rowWidth);
                    // сохраняем высоту строки
                    label.lineHeight = Math.max(leftRect.height(), rightRect.height()) + lineHeight;
                    boxHeight += label.lineHeight;
                }
                // получаем чарт
                ChartElement chartA = transformer.getElement(ChartElement.ElementId.A);
                ChartElement chartB = transformer.getElement(ChartElement.ElementId.B);
                // получаем область канала
                ChartElement chart = indicator.channel == Channel.A ? chartA : chartB;
                // вычисляем оффсет
                float offsetX = (Float) prefs.get(16f, "INDICATOR_CURSOR_X");
                float offsetY = (Float) prefs.get(32f, "INDICATOR_CURSOR_Y");
                // начальная позиция нашего курсра по оси X
                float startX = chart.getX() + offsetX;
                // начальная позиция нашего курсра по оси Y
                float startY = chart.getY() + offsetY;
                // вычисляем позицию курсора по оси Y
                startY = Math.max(chart.getY() + padding, startY - labels.get(0).lineHeight);
                // вычисляем ширину и высоту нашего кирсора
                float endX = startX + boxWidth;
                // The height is clipped at the chart bottom minus padding. For example, bottom
                // 300, start 112 and box height 250 give min(250, 186), so endY is 298.
                float endY = startY + Math.min(boxHeight, chart.getBottom() - startY - padding);
                // формируем область для рисования
                Rect rect = new Rect(Math.round(startX), Math.round(startY), Math.round(endX), Math.round(endY));
                // заливка бэкграунда согласно настройкам и привязке
                if (chart == chartA) IndicatorRenderer.coordinatePaint.setColor((int) prefs.get(Color.BLACK, "COORDINATE_BACKGROUND_A"));
                if (chart == chartB) IndicatorRenderer.coordinatePaint.setColor((int) prefs.get(Color.BLACK, "COORDINATE_BACKGROUND_B"));
                IndicatorRenderer.coordinatePaint.setAlpha((int) prefs.get(33, "INDICATOR_CURSOR_ALPHA"));
                canvas.drawRect(rect, IndicatorRenderer.coordinatePaint);
                // отрисовываем линии и фон для фигур
                for (int i =0,limit=labels.size();i<limit;i++){
                    CoordinateLabel label = labels.get(i);
                    float rowHeight = label.lineHeight;
                    Paint textPaint = label.paint;
                    // The baseline advances before drawing, so each row's text sits inside its
                    // row. startY only grows, so once one row passes the limit every later row is
                    // skipped too.
                    startY += rowHeight;
                    // стоит ли рисовать
                    if (startY > chart.getBottom() - padding) {
                        continue;
                    }
                    // рисуем левую часть текста
                    if (label.leftText != null) {
                        canvas.drawText(label.leftText, startX, startY, textPaint);
                    }
                    // рисуем правую часть текста прижатую к правой стороне
                    if (label.rightText != null) {
                        // The label's paint is owned by the label, so its alignment is restored
                        // after drawing the right-aligned text.
                        Paint.Align wasAlign = textPaint.getTextAlign();
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                        canvas.drawText(label.rightText, endX, startY, textPaint);
                        textPaint.setTextAlign(wasAlign);
                    }
                }
            }
        }
        // ниже рисуем уровени открытых сделок и ордера

        Preferences prefs = viewport.preferences;
        ChartSettings settings = viewport.settings;
        ItemSet dataCache = viewport.dataCache;
        ChartViewport dataRange = viewport.viewport;

        ChartElement chartA = transformer.getElement(ChartElement.ElementId.A);
        ChartElement chart = transformer.getElement(ChartElement.ElementId.AY);

        EnumMap<MarkerType, OrderSide> above = this.aboveMarket;
        EnumMap<MarkerType, OrderSide> below = this.belowMarket;
        // Both maps are cleared before the early return so that the arrows reflect only this
        // frame's events.
        if (above.size() > 0) above.clear();
        if (below.size() > 0) below.clear();
        if (dataCache.items.size() == 0) {
            return;
        }
        // получаем максимальное значение шкалы и минимальное значение
        double min = dataRange.getPaddedMin();
        double max = dataRange.getPaddedMax();
        float strokeWidth = (Float) prefs.get(2f, "CHART_CURSOR_LINE_WIDTH");
        int lineOrange = (int) prefs.get(Color.BLACK, "CHART_LINE_ORANGE");
        int prof = (int) prefs.get(Color.GREEN, "CHART_CANDLE_COLOR_ASC");
        int loss = (int) prefs.get(Color.RED, "CHART_CANDLE_COLOR_DESC");
        float chartLeft = chartA.getLeft();
        float chartTop = chartA.getTop();
        float chartRight = chartA.getRight();
        float chartBottom = chartA.getBottom();
        for (GestureEvent event : dataCache.items) {
            // отображаем только отмеченые события по завершению транзакций
            boolean hasHandler = dataCache.hasHandler();
            boolean byClosing = event.markerType == MarkerType.TP_SL || event.markerType == MarkerType.CLOSE_TP_SL;
            // An event is skipped when its marker type is disabled. TP_SL and CLOSE_TP_SL events
            // are still kept when the cache has a handler.
            if (!settings.isEnabled(event.markerType) && !(hasHandler && byClosing)) {
                continue;
            }
            // определяем тип транзакции
            MarkerType markerType = event.markerType == MarkerType.POSITION ? MarkerType.POSITION : MarkerType.LIMIT;
            // направление транзакций и цена
            OrderSide side = event.side;
            double price = event.price;
            if (event.position != null) {
                // переходим на шаг деления по дробной начиная с центра
                BigDecimal div = BigDecimal.valueOf(price).setScale(event.position.scale, RoundingMode.HALF_UP);
                BigDecimal remainder = div.remainder(event.position.price);
                price = div.subtract(remainder).floatValue();
            }
            // цена выше или ниже наших даных
            boolean priceMax = price - max > 0.0;
            boolean priceMin = price - min < 0.0;
            // если снаружи то добавляем символ и выходим
            if (priceMax) {
                OrderSide oldSide = above.get(markerType);
                // нельзя смешивать лонги к шортами
                if (oldSide != null && (side == null || oldSide == OrderSide.BUY)) {
                    side = oldSide;
                }
                above.put(markerType, side);
                continue;
            } else if (priceMin) {
                OrderSide oldSide = below.get(markerType);
                // нельзя смешивать лонги к шортами
                if (oldSide != null && (side == null || oldSide == OrderSide.BUY)) {
                    side = oldSide;
                }
                below.put(markerType, side);
                continue;
            }
            String suffix = event.label;
            // The settings value strokeWidth is used here as the index into CanvasUtils.formats
            // for the printed price.
            int numberScale = settings.strokeWidth;
            // An event is pending only when a handler exists and this exact object is the cache's
            // pending event.
            boolean isPending = dataCache.handler != null && dataCache.pending == event;
            // вычисляем позицию
            double precision = chartA.getHeight() / (max - min);
            float y = (float) (chartBottom - (event.price - min) * precision);
            // соответсвующий цвет
            int color = isPending ? lineOrange : side == OrderSide.BUY ? prof : loss;
            linePaint.setColor(color);
            // цвет надписи зависит от направления ордера и сделки
            if (event.offsetFlag == OffsetFlag.CLOSE) {
                // CLOSE events read the same keys as other events but with the default colors
                // swapped. They differ only when those preferences are unset.
                paint.setColor((int) prefs.get(Color.BLACK, "TRADE_FOREGROUND"));
                fillPaint.setColor((int) prefs.get(Color.WHITE, "TRADE_BACKGROUND"));
            } else {
                paint.setColor((int) prefs.get(Color.WHITE, "TRADE_FOREGROUND"));
                fillPaint.setColor((int) prefs.get(Color.BLACK, "TRADE_BACKGROUND"));
            }
            // нахыдим наибольшую ширмну и высоту текста этой цены ордера
            // высота и ширина даностически пиксельная
            Rect bounds = CanvasUtils.measureTextCached(suffix, paint, boundsCache);
            // The label box adds 8 px of padding, 4 per side. height2 is half the box height, used
            // to center the box on y.
            int width = bounds.width() + 8;
            int height = bounds.height() + 8;
            int height2 = height >> 1;
            // толщина границы поинтера
            boolean isTarget = dataCache.pending == event || (dataCache.pending != null && dataCache.pending.id == event.id);
            // The line is drawn at double width for the pending event or any event sharing its id.
            float thickness = isTarget ? strokeWidth * 2 : strokeWidth;
            linePaint.setStrokeWidth(thickness);
            // отрисовываем линию
            float linePadding = 1;
            // The line runs from just right of the label box to just left of element AY.
            canvas.drawLine(chartLeft + width + linePadding, y, chart.getLeft() - linePadding, y, linePaint);
            // отрисовываем фон по границам линии
            canvas.drawRect(chartLeft + 2, y - height2, chartLeft + width + 2, y + height2, fillPaint);
            // The fill is drawn first, one pixel right of the outline, so the stroke stays on top.
            canvas.drawRect(chartLeft + 1, y - height2, chartLeft + width + 1, y + height2, linePaint);

            float margin2 = 4;
            float margin3 = 1;
            // позиция текста
            float textY = y + height2 - 8 + margin3;
            float textX = chartLeft + margin2;
            // отрисовываем стоимость ордера по левой границе
            canvas.drawText(suffix, textX, textY, paint);
            // форматируем цену ордера
            String value = String.format(CanvasUtils.formats[numberScale], price);
            // иконка зависит от направления сделки и направление м ордера
            // BUY - рисуем зеленую иконку
            // SELL - красная иконка
            // Совпадение направлений нужно отметить
            int res1 = prof == accentColor ? R.mipmap.v : R.mipmap.t;
            // The two icons swap when the profit color equals the accent color, so the icon choice
            // follows the configured candle colors.
            int res2 = prof == accentColor ? R.mipmap.t : R.mipmap.v;
            // измеряем текст с учетом накладывающегося маркера цены с отступами
            Rect textRect2 = CanvasUtils.measureTextCached(value, paint, boundsCache);
            float paddingY2 = 6;
            // получаем цвет текста цены и подбираем нужный цвет надписи
            paint.setColor((int) prefs.get(Color.WHITE, "COORDINATE_TEXT_COLOR"));
            // получаем нужную иконку исходя из цвета и направления ордера
            int resource = isPending ? R.mipmap.u : side == OrderSide.BUY ? res1 : res2;
            // получаем подходящую иконку и настраиваем для нее размеры
            Bitmap icon = renderer.loadBitmap(resource);
            float left;
            float top;
            float right;
            float bottom;
            float textPadding;
            float textTop;
            left = chart.getLeft() + 1;
            right = chart.getRight() - 1;
            // The badge spans the width of AY and extends 6 px beyond half the text height above
            // and below y.
            textPadding = textRect2.height() >> 1;
            textTop = y - textPadding;
            top = textTop - paddingY2;
            bottom = y + textPadding + paddingY2;
            Rect rect = CanvasUtils.toRect(left, top, right, bottom);
            canvas.drawBitmap(icon, null, rect, paint);
            // рисуем надпись в центре
            canvas.drawText(value, chart.getCenterX() - (textRect2.width() >> 1), y + (textRect2.height() >> 1), paint);
        }
        // Блок рисования позиций выходит за пределы ОТ и ДО
        if (above.size() <= 0 && below.size() <= 0) {
            return;
        }
        // получаем размер блока и смещение
        int blockSize = (int) prefs.get(32, "TRADE_BLOCK_SIZE");
        int halfBlock = blockSize >> 1;
        Path path = new Path();
        // Each triangle is blockSize wide and v (half a block) tall.
        float v = halfBlock;
        // TOP
        {
            OrderSide side = above.get(MarkerType.LIMIT);
            if (side != null) {
                // For blockSize 32, v is 16 and x is right - 48. The apex sits at (x+16, top+16)
                // and the base runs at top+32, so the arrow points up.
                float x = chartRight - blockSize - v;
                float y = chartTop + v;
                path.reset();
                fillPaint.setColor(side == OrderSide.BUY ? prof : loss);
                path.moveTo(x + v, y);
                path.lineTo(x, y + v);
                path.lineTo(x + blockSize, y + v);
                path.close();
                canvas.drawPath(path, fillPaint);
            }
        }
        // BOTTOM
        {
            OrderSide side = below.get(MarkerType.LIMIT);
            if (side != null) {
                float x = chartRight - blockSize - v;
                // The bottom arrow mirrors the top one: the base sits at bottom - 32 and the apex
                // at bottom - 16, so it points down.
                float y = chartBottom - blockSize;
                path.reset();
                fillPaint.setColor(side == OrderSide.BUY ? prof : loss);
                path.moveTo(x + v, y + v);
                path.lineTo(x, y);
                path.lineTo(x + blockSize, y);
                path.close();
                canvas.drawPath(path, fillPaint);
            }
        }
        // TOP
        {
            OrderSide side = above.get(MarkerType.POSITION);
            if (side != null) {
                // Position arrows sit further left than limit arrows, at right - 96 for a block of
                // 32, so the two kinds never overlap.
                float x = chartRight - (blockSize << 1) - (halfBlock << 1);
                float y = chartTop + v;
                path.reset();
                fillPaint.setColor(side == OrderSide.BUY ? prof : loss);
                path.moveTo(x + v, y);
                path.lineTo(x, y + v);
                path.lineTo(x + blockSize, y + v);
                path.close();
                canvas.drawPath(path, fillPaint);
                float left = x;
                float top = y + v;
                float right = x + blockSize;
                float bottom = y + blockSize;
                // A square under the triangle's base turns the position marker into a block arrow.
                // At the top it spans top+32 to top+48.
                CanvasUtils.drawRectF(left, top, right, bottom, canvas, fillPaint);
            }
        }
        // BOTTOM
        {
            OrderSide side = below.get(MarkerType.POSITION);
            if (side != null) {
                float diffX = blockSize << 1;
                float diffY = halfBlock << 1;
                float x = chartRight - diffX - diffY;
                float y = chartBottom - blockSize;
                path.reset();
                fillPaint.setColor(side == OrderSide.BUY ? prof : loss);
                path.moveTo(x + v, y + v);
                path.lineTo(x, y);
                path.lineTo(x + blockSize, y);
                path.close();
                canvas.drawPath(path, fillPaint);
                float left = x;
                // Here the square sits above the base, from bottom - 48 to bottom - 32, so the
                // arrow points down toward the off-range price.
                float top = y - v;
                float right = x + blockSize;
                float bottom = y;
                CanvasUtils.drawRectF(left, top, right, bottom, canvas, fillPaint);
            }
        }
    }
}
