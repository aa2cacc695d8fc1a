/*
 * Compound Android view that shows either a one-line order or position description, or a grid of
 * bar values with labels and a date. The constructor inflates the layout and caches every
 * TextView. bind(OrderInfo) picks the mode from whether info.order is set. In order mode it sums
 * positions and pending close orders from the AccountSnapshot, or delegates to
 * OrderInfo.describeOrder, and hides the grid. In bar mode the labels and visible fields depend on
 * settings.period, and each value view's tag holds the last displayed value so setText runs only
 * on change. The instrument field remembers the last symbol; when the symbol changes, those tags
 * are wiped so values are reformatted with the new scale.
 */
package app.sort;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.chart.CanvasUtils;
import app.finance.Quote;
import app.format2.CachedFormatter;
import app.format2.HalfUpFormatter;
import app.format2.TrendFormatter;
import app.model.lines.GestureEvent;
import chart.model.ChartSettings;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.Timeframe;
import app.order2.Position;
import app.res.ResourceUtils;
import k0.task.Hasher;
import k0.thread.CopyUtils;
import k0.thread.NumberUtils;
import k0.thread.StringUtils;
import app.time.DateFormats;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.ui.util.ViewUtils;
import com.aysonsoftware.trader.ats.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

// ┌─────────────────────────────────────────────────────────────────┐
// │                    订单摘要视图 (OrderSummaryView)              │
// ├─────────────────────────────────────────────────────────────────┤
// │                                                                     │
// │  场景：                                                            │
// │    1. 有订单标记时：显示订单或持仓的描述文本                        │
// │    2. 无订单标记时：显示K线数据                                    │
// │  特点：                                                            │
// │    - 用View的tag缓存已显示的内容，内容未变时不重复设置文本          │
// │                                                                     │
// └─────────────────────────────────────────────────────────────────┘
public class OrderSummaryView extends ConstraintLayout {

    // ╔══════════════════════════════════════════════════════════════╗
    // ║ 视图组件引用 (View References)                                 ║
    // ╠══════════════════════════════════════════════════════════════╣
    // ║ 用途：缓存各种UI元素的引用，避免重复findViewById            ║
    // ╚══════════════════════════════════════════════════════════════╝
    public final TextView summaryView;        // 订单摘要文本
    public final TextView headerView;         // 标题文本
    public final TextView firstLabelView;     // 第一个标签
    public final TextView firstValueView;     // 第一个值显示
    public final TextView secondLabelView;    // 第二个标签
    public final TextView secondValueView;    // 第二个值显示
    public final TextView thirdLabelView;     // 第三个标签
    public final TextView thirdValueView;     // 第三个值显示
    public final TextView fourthLabelView;    // 第四个标签
    public final TextView fourthValueView;    // 第四个值显示

    // ╔══════════════════════════════════════════════════════════════╗
    // ║ K线数据字段 (Bar Data Fields)                                  ║
    // ╠══════════════════════════════════════════════════════════════╣
    // ║ 配合：instrument用于判断标的是否改变                         ║
    // ╚══════════════════════════════════════════════════════════════╝
    public final TextView quantityView;       // 数量显示
    public final TextView dateView;           // 日期时间显示
    /**
     * Symbol whose scale the cached value tags were formatted with. bind resets it to null when no
     * bar is given, and replaces it when a different symbol arrives.
     */
    public Position instrument;              // 当前交易标的

    public static final int ZERO_VALUE = 0;

    // ╔══════════════════════════════════════════════════════════════╗
    // ║ 构造函数 (Constructor)                                         ║
    // ╠══════════════════════════════════════════════════════════════╣
    // ║ 流程：                                                         ║
    // ║   1. 设置布局资源                                             ║
    // ║   2. 查找所有需要的TextView引用                               ║
    // ║   3. 将引用存入对象字段备用                                   ║
    // ╚══════════════════════════════════════════════════════════════╝
    public OrderSummaryView(Context context, AttributeSet attrs) {
        // The third argument is a defStyleAttr of 0, so no theme style attribute is applied.
        super(context, attrs, 0);
        // 绑定XML布局到此视图
        inflate(getContext(), R.layout.cb, this);
        // 缓存所有UI组件的引用
        quantityView = findViewById(R.id.og);
        dateView = findViewById(R.id.oi);
        summaryView = findViewById(R.id.oj);
        headerView = findViewById(R.id.oh);
        firstValueView = findViewById(R.id.oc);
        thirdValueView = findViewById(R.id.oe);
        secondValueView = findViewById(R.id.oa);
        fourthValueView = findViewById(R.id.o9);
        firstLabelView = findViewById(R.id.od);
        thirdLabelView = findViewById(R.id.of);
        secondLabelView = findViewById(R.id.ob);
        fourthLabelView = findViewById(R.id.o_);
    }

    // ╔══════════════════════════════════════════════════════════════╗
    // ║ 视图绑定函数 (Data Binding)                                    ║
    // ╠══════════════════════════════════════════════════════════════╣
    // ║ 功能：根据info对象更新整个视图显示                            ║
    // ║ 场景1 - 有订单标记：                                            ║
    // ║   - 显示订单或持仓描述                                        ║
    // ║   - 隐藏K线数据标签和值                                       ║
    // ║ 场景2 - 无订单标记：                                            ║
    // ║   - 显示K线数据                                               ║
    // ║   - 根据周期显示不同数量的字段                               ║
    // ╚══════════════════════════════════════════════════════════════╝
    public final void bind(OrderInfo info) {
        final GestureEvent order = info.order;
        // Null when there is no marker. It is only read inside the order branch.
        final GestureEvent.MarkerType markerType = (order != null) ? order.markerType : null;
        final TextView header = headerView;
        final TextView summary = summaryView;
        final TextView thirdLabel = thirdLabelView;
        final TextView fourthLabel = fourthLabelView;
        final TextView quantity = quantityView;
        final TextView date = dateView;
        final TextView firstLabel = firstLabelView;
        final TextView secondLabel = secondLabelView;
        final TextView secondValue = secondValueView;
        final TextView fourthValue = fourthValueView;
        final TextView firstValue = firstValueView;
        final TextView thirdValue = thirdValueView;
        
        // ====== 场景判断：有订单标记 vs 无订单标记 ======
        if (order != null) {
            // ---------- 场景1：显示订单或持仓描述 ----------
            // 显示摘要文本框
            ViewUtils.setVisibilityIfChanged(summary, VISIBLE);
            // 获取订单状态描述
            String desc = "---";
            if (order != null) {
                AccountSnapshot book = info.orderBook;
                if (book != null) {
                    // When book or contract is null, none of the lookups run and the summary shows
                    // "---".
                    if (info.contract != null) {
                        // 处理持仓标记
                        if (markerType == GestureEvent.MarkerType.POSITION) {
                            // 计算总数量和平均成本
                            int lots = 0;
                            BigDecimal posWgt = BigDecimal.ZERO;
                            BigDecimal totalQty = BigDecimal.ZERO;
                            
                            // info.symbol must be non-null in position mode; its related id keys
                            // both the order and position lookups.
                            int instrId = info.symbol.getRelatedId();
                            // Any marker side other than BUY is treated as SELL.
                            Direction direction = order.side == GestureEvent.OrderSide.BUY ? Direction.BUY : Direction.SELL;
                            
                            if (book != null) {
                                // 计算未成交的平仓单数量
                                int remain = 0;
                                // Sums the unexecuted lots of same-direction CLOSE orders of type
                                // MARKET or LIMIT. For example, a close limit order of 5 lots with
                                // 2 executed adds 3.
                                Iterator<Order> o = book.findOrdersByStatus(instrId).values().iterator();
                                Order ao;
                                while (o.hasNext()) {
                                    if ((ao = o.next()).getSide() == direction) {
                                        if (ao.getTradeType() == OffsetFlag.CLOSE) {
                                            OrderType ot1 = ao.getOrderType();
                                            if (ot1 == OrderType.MARKET || ot1 == OrderType.LIMIT) {
                                                remain += (ao.getOrderLot() - ao.getExecuteLot());
                                            }
                                        }
                                    }
                                }
                                lots = remain;
                            }
                            BigDecimal remainLots = BigDecimal.valueOf(lots);
                            
                            // 计算所有持仓的加权平均成本
                            Iterator<app.trading.model.Position> pcs = book.findPositions(instrId, direction).values().iterator();
                            while (pcs.hasNext()) {
                                app.trading.model.Position pc = pcs.next();
                                // Open lots still held equal opened minus closed lots.
                                BigDecimal q = BigDecimal.valueOf(pc.getOpenLot() - pc.getClosedLot());
                                totalQty = NumberUtils.addNullable(totalQty, q);
                                BigDecimal e = q.multiply(pc.getOpenPrice());
                                posWgt = NumberUtils.addNullable(posWgt, e);
                            }
                            
                            // 计算平均开仓价格（总数量为0时保持加权和）
                            BigDecimal avgPrice;
                            // A zero total skips the division, so there is no divide-by-zero and
                            // the weighted sum itself is shown. Example: positions of 2 lots at
                            // 100 and 2 lots at 106 give 412 / 4 = 103 at the symbol's scale,
                            // rounded half-up.
                            avgPrice = NumberUtils.isZero(totalQty) ? posWgt : posWgt.divide(totalQty, info.symbol.scale, RoundingMode.HALF_UP);
                            
                            // 构造描述文本：方向、持仓数量、平仓挂单数量、开仓均价
                            String posLabel = ResourceUtils.getString(R.string.tx);
                            String costLabel = ResourceUtils.getString(R.string.ty);
                            StringBuilder sb = new StringBuilder(32);
                            // The direction label comes first. tw is used for buy and tz for sell.
                            if (direction.isBuy()) {
                                sb.append(ResourceUtils.getString(R.string.tw));
                            }
                            if (direction == Direction.SELL) {
                                sb.append(ResourceUtils.getString(R.string.tz));
                            }
                            // The output reads: direction, held lots plus posLabel, the pending
                            // close lots plus posLabel in parentheses, then costLabel with the
                            // average price.
                            desc = sb.append(" ")
                                    .append(totalQty == null ? "---" : CachedFormatter.INSTANCE.formatCached(totalQty, info.symbol.scale))
                                    .append(posLabel)
                                    .append(" (")
                                    .append(remainLots == null ? "---" : CachedFormatter.INSTANCE.formatCached(remainLots, info.symbol.scale))
                                    .append(posLabel)
                                    .append(") ")
                                    .append(costLabel).append(TrendFormatter.INSTANCE.formatCached(avgPrice, info.symbol.scale))
                                    .toString();
                        } else if (markerType != GestureEvent.MarkerType.POSITION) {
                            // 处理普通订单显示
                            Order orderDetail = book.getOrder(order.id);
                            if (orderDetail != null) {
                                String orderDesc = null;
                                OrderType type = orderDetail.getOrderType();
                                if (type == OrderType.LIMIT) {
                                    // 限价单描述
                                    String label = OrderInfo.getOrderTypeLabel(orderDetail);
                                    String priceInfo = info.describeOrder(orderDetail);
                                    orderDesc = StringUtils.concat3(label, " ", priceInfo);
                                } else if (type == OrderType.TP_SL) {
                                    // 止盈止损单描述
                                    String label = OrderInfo.getOrderTypeLabel(orderDetail);
                                    String priceInfo = info.describeOrder(orderDetail);
                                    orderDesc = StringUtils.concat3(label, " ", priceInfo);
                                }
                                if (orderDesc != null) {
                                    desc = orderDesc;
                                }
                            }
                        }
                    }
                }
            }
            // In this mode the text is set on every bind, with no tag check.
            summary.setText(desc);
            // 隐藏K线数据相关的标签和值
            ViewUtils.setVisibilityAll(GONE, firstLabel, thirdLabel, fourthLabel, secondLabel, header);
            // The whole bar grid, including quantity and date, is hidden while a description is
            // shown.
            ViewUtils.setVisibilityAll(GONE, firstValue, thirdValue, fourthValue, secondValue, quantity, date);
        } else {
            // ---------- 场景2：显示K线数据 ----------
            ChartSettings settings = info.settings;
            // settings must be non-null here; its period selects the label set and the date
            // pattern below.
            Timeframe p = settings.period;
            // 隐藏摘要文本
            ViewUtils.setVisibilityIfChanged(summary, GONE);
            // 设置标题文本
            final String title = ResourceUtils.getString(R.string.tj);
            // Tag-caching pattern used throughout: the tag holds the last text set, and setText is
            // skipped when the new value equals it.
            if (header.getTag() == null || !CopyUtils.equalsNullSafe(header.getTag(), title)) {
                header.setTag(title);
                header.setText(title);
            }
            // 显示标签和值
            ViewUtils.setVisibilityAll(VISIBLE, firstLabel, firstValue, secondLabel, secondValue, date);
            // 根据设置显示/隐藏头部和数量
            ViewUtils.setVisibilityAll(settings.enabledFlags.hasFlag(7) ? VISIBLE : GONE, header, quantity);
            // 根据时间周期设置标签文本
            if (p == Timeframe.INTRADAY) {
                // 日内周期：显示第一、第二字段
                String lowLabel = ResourceUtils.getString(R.string.u0);
                String highLabel = ResourceUtils.getString(R.string.tm);
                if (firstLabel.getTag() == null || !CopyUtils.equalsNullSafe(firstLabel.getTag(), lowLabel)) {
                    firstLabel.setTag(lowLabel);
                    firstLabel.setText(lowLabel);
                }
                if (secondLabel.getTag() == null || !CopyUtils.equalsNullSafe(secondLabel.getTag(), highLabel)) {
                    secondLabel.setTag(highLabel);
                    secondLabel.setText(highLabel);
                }
                // 隐藏第三、第四字段
                ViewUtils.setVisibilityAll(View.GONE, thirdLabel, fourthLabel, thirdValue, fourthValue);
            } else if (p == Timeframe.TICK) {
                // Tick周期：只显示第二字段
                String closeLabel = ResourceUtils.getString(R.string.tm);
                if (secondLabel.getTag() == null || !CopyUtils.equalsNullSafe(secondLabel.getTag(), closeLabel)) {
                    secondLabel.setTag(closeLabel);
                    secondLabel.setText(closeLabel);
                }
                // 隐藏第一、第三、第四字段
                ViewUtils.setVisibilityAll(View.GONE, thirdLabel, fourthLabel, firstLabel, thirdValue, fourthValue, firstValue);
            } else {
                // 其他周期：显示全部四个字段
                String openLabel = ResourceUtils.getString(R.string.sq);
                if (firstLabel.getTag() == null || !CopyUtils.equalsNullSafe(firstLabel.getTag(), openLabel)) {
                    firstLabel.setTag(openLabel);
                    firstLabel.setText(openLabel);
                }
                String highLabel = ResourceUtils.getString(R.string.sp);
                if (secondLabel.getTag() == null || !CopyUtils.equalsNullSafe(secondLabel.getTag(), highLabel)) {
                    secondLabel.setTag(highLabel);
                    secondLabel.setText(highLabel);
                }
                // 显示所有字段
                ViewUtils.setVisibilityAll(VISIBLE, thirdLabel, fourthLabel, firstLabel, thirdValue, fourthValue, firstValue);
            }
            // 处理K线数据更新
            Quote bar = info.bar;
            if (bar == null) {
                // Clearing instrument forces the next bar to reset all value tags, even for the
                // same symbol.
                instrument = null;
                if (date.getTag() == null || !CopyUtils.equalsNullSafe(date.getTag(), null)) {
                    date.setTag((String) null);
                    date.setText(" - ");
                }
                ViewUtils.setLazyTexts(Double.NaN, new Hasher(19), new TextView[]{firstValue, secondValue, thirdValue, fourthValue, quantity});
            } else {
                // This number is shown in the quantity view. Zero or negative values display "-".
                int qty = bar.getScale();
                Position symbol = info.symbol;
                double open = bar.getOpen();
                double high = bar.getHigh();
                double current = bar.getPrice();
                double close = bar.getClose();
                double low = bar.getLow();
                // A missing symbol returns after labels and visibility are updated, leaving the
                // old values and date on screen.
                if (symbol == null) {
                    return;
                }
                // Wiping the tags makes every value below re-render with the new scale, even if
                // the numbers are unchanged.
                if (instrument == null || !instrument.equals(symbol)) {
                    instrument = symbol;
                    ViewUtils.setTags(null, firstValue, secondValue, thirdValue, fourthValue, quantity);
                }
                // 更新数量显示
                if (quantity.getTag() == null || quantity.getTag().equals(qty) == false) {
                    quantity.setTag(qty);
                    quantity.setText(qty <= 0 ? "-" : HalfUpFormatter.formatInt(qty));
                }
                // 根据周期显示不同的值
                if (p == Timeframe.INTRADAY) {
                    // Tags hold boxed Doubles. Double.equals compares bit patterns, so NaN matches
                    // NaN and 0.0 does not match -0.0.
                    if (firstValue.getTag() == null || !firstValue.getTag().equals(low)) {
                        firstValue.setTag(low);
                        // Non-positive prices in intraday and tick modes display "-" instead of a
                        // number.
                        firstValue.setText(low <= 0.0 ? "-" : CanvasUtils.formatDoubleCached(low, symbol.scale));
                    }
                    if (secondValue.getTag() == null || !secondValue.getTag().equals(high)) {
                        secondValue.setTag(high);
                        secondValue.setText(high <= 0.0 ? "-" : CanvasUtils.formatDoubleCached(high, symbol.scale));
                    }
                } else if (p == Timeframe.TICK) {
                    if (secondValue.getTag() == null || !secondValue.getTag().equals(high)) {
                        secondValue.setTag(high);
                        secondValue.setText(high <= 0.0 ? "-" : CanvasUtils.formatDoubleCached(high, symbol.scale));
                    }
                } else {
                    // Other periods show current, close, open and high in fields one to four, with
                    // no "-" rule. instrument.scale equals symbol's after the check above.
                    if (firstValue.getTag() == null || !CopyUtils.equalsNullSafe(firstValue.getTag(), current)) {
                        firstValue.setTag(current);
                        firstValue.setText(CanvasUtils.formatDoubleCached(current, instrument.scale));
                    }
                    if (secondValue.getTag() == null || !CopyUtils.equalsNullSafe(secondValue.getTag(), close)) {
                        secondValue.setTag(close);
                        secondValue.setText(CanvasUtils.formatDoubleCached(close, instrument.scale));
                    }
                    if (thirdValue.getTag() == null || !CopyUtils.equalsNullSafe(thirdValue.getTag(), open)) {
                        thirdValue.setTag(open);
                        thirdValue.setText(CanvasUtils.formatDoubleCached(open, instrument.scale));
                    }
                    if (fourthValue.getTag() == null || !CopyUtils.equalsNullSafe(fourthValue.getTag(), high)) {
                        fourthValue.setTag(high);
                        fourthValue.setText(CanvasUtils.formatDoubleCached(high, instrument.scale));
                    }
                }
                // 更新日期时间显示
                String oldDate = (String) date.getTag();
                String fmt = null;
                float[] floatPowers = CanvasUtils.floatPowers;
                // With no period, fmt stays null and the date text is set to null when it differs.
                if (p != null) {
                    long interval = p.millis;
                    // Here the interval is 0, so the choice is between the seconds pattern and the
                    // date-only pattern. A bar without a date gives "".
                    if (interval == 0) {
                        // 间隔为0：按K线日期格式化
                        boolean includeTime = p.isSecondBased() || p == Timeframe.TICK;
                        fmt = includeTime ? "yyyy/MM/dd HH:mm:ss" : (interval > 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd");
                        LocalDate localDate = bar.getDate();
                        fmt = (localDate == null) ? "" : localDate.format(DateTimeFormatter.ofPattern(fmt));
                    } else {
                        // 其他：按时间戳格式化
                        boolean detailFormat = p.isSecondBased() || p == Timeframe.TICK;
                        fmt = detailFormat ? "yyyy/MM/dd HH:mm:ss" : (interval > 0 ? "yyyy/MM/dd HH:mm" : "yyyy/MM/dd");
                        fmt = DateFormats.formatTimestamp(bar.getTimestamp(), fmt);
                    }
                }
                // The date is rewritten only when the formatted text changes.
                if (oldDate == null || !oldDate.equals(fmt)) {
                    date.setTag(fmt);
                    date.setText(fmt);
                }
            }
        }
    }
}
