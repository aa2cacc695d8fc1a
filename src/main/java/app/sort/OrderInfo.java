/*
 * Builds the one-line text that describes a trading order, which the summary view shows when a
 * chart marker points at an order. The public fields are filled in by the caller before use.
 * describeOrder reads symbol.scale for every number it formats, so symbol must be set first.
 * getOrderTypeLabel is static and needs only the order. It produces the prefix that the view puts
 * in front of describeOrder's text.
 */
package app.sort;

import app.finance.Quote;
import app.format2.CachedFormatter;
import app.format2.NumberFormatter;
import app.format2.TrendFormatter;
import app.model.lines.GestureEvent;
import chart.model.ChartSettings;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.order.StopType2;
import app.order2.Position;
import app.order2.TradeSettings;
import app.res.ResourceUtils;
import k0.thread.StringUtils;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;

public class OrderInfo {

    /**
     * Chart marker being described. When it is null, the view shows bar values instead of an order
     * description.
     */
    public GestureEvent order;
    /**
     * Only checked for null by the view. A null value keeps the description at "---".
     */
    public TradeSettings contract;
    /**
     * Account data the view uses to look up the order or positions by id.
     */
    public AccountSnapshot orderBook;
    public Quote bar;
    /**
     * Supplies the decimal scale for all formatted prices and lots, and the related id used as the
     * position lookup key.
     */
    public Position symbol;
    public ChartSettings settings;

    // 工具方法：获取订单类型标签
    public static String getOrderTypeLabel(Order order) {
        // Opening TP_SL orders get the tp or to resource, depending on whether a take-profit price
        // exists. Every other order falls back to its order-type enum label, or "" when there is
        // none.
        String orderTypeLabel = (order.getTradeType() != OffsetFlag.CLOSE && order.getOrderType() == OrderType.TP_SL)
                ? ResourceUtils.getString(order.getTpPrice() != null ? com.aysonsoftware.trader.ats.R.string.tp : com.aysonsoftware.trader.ats.R.string.to)
                : app.format2.NumberFormatter.enumLabel(order.getOrderType(), "");
        // Joins the trade-type label (or "---"), a space and the order-type label.
        return StringUtils.concat3(app.format2.NumberFormatter.enumLabel(order.getTradeType(), "---"), " ", orderTypeLabel);
    }

    // 描述订单的核心方法
    public final String describeOrder(Order order) {
        String lotLabel = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.tr);
        String buyLabel = app.format2.NumberFormatter.enumLabel(order.getSide(), "---");
        // Lots are formatted with the symbol's scale, so a null symbol throws here.
        String quantity = CachedFormatter.INSTANCE.formatCached(BigDecimal.valueOf(order.getOrderLot()), symbol.scale);
        String orderPrice = null;

        // Only LIMIT and TP_SL orders get a description. Any other type returns "---" at once,
        // before the close-price suffix is added.
        if (order.getOrderType() == OrderType.LIMIT) {
            // 限价单描述：方向、数量、委托价
            orderPrice = StringUtils.concatAll(buyLabel, " ", quantity, lotLabel, " ", ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.ts), TrendFormatter.INSTANCE.formatCached(order.getOrderPrice(), symbol.scale));
        } else if (order.getOrderType() == OrderType.TP_SL) {
            if (order.getTradeType() == OffsetFlag.CLOSE) {
                // 平仓止盈止损单描述：有止盈价/止损价时分别附加
                orderPrice = StringUtils.concatAll(buyLabel, " ", quantity, lotLabel, " ",
                        order.getTpPrice() == null ? "" : StringUtils.concat3(ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.tv), TrendFormatter.INSTANCE.formatCached(order.getTpPrice(), symbol.scale), " "),
                        order.getSlPrice() == null ? "" : StringUtils.concat3(ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.tu), TrendFormatter.INSTANCE.formatCached(order.getSlPrice(), symbol.scale), " "));
            } else {
                // 开仓止盈止损单描述：先止盈或止损价，再委托价
                BigDecimal orderPriceToUse = order.getOrderPrice();
                BigDecimal orderPrice2 = order.getOrderPrice2();
                boolean isTakeProfit = order.getTpPrice() != null;
                // When both order prices are null, the trigger format is filled with "". Otherwise
                // the price format gets orderPrice, falling back to orderPrice2.
                boolean isZeroPrice = orderPriceToUse == null && orderPrice2 == null;
                BigDecimal price = orderPriceToUse != null ? orderPriceToUse : orderPrice2;
                String tpFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3o);
                String slFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3n);
                // The take-profit price wins when present. The matching tpFormat or slFormat is
                // chosen from the same isTakeProfit test, so label and price stay paired.
                BigDecimal tpPrice = isTakeProfit ? order.getTpPrice() : order.getSlPrice();
                String triggerFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3m);
                String priceFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3l);
                orderPrice = StringUtils.concatAll(buyLabel, " ", quantity, lotLabel, " ", String.format(isTakeProfit ? tpFormat : slFormat, TrendFormatter.INSTANCE.formatCached(tpPrice, symbol.scale)), " ", String.format(isZeroPrice ? triggerFormat : priceFormat, isZeroPrice ? "" : TrendFormatter.INSTANCE.formatCached(price, symbol.scale)));
            }
        } else {
            return "---";
        }
        if (order.getTradeType() != OffsetFlag.CLOSE) {
            // 非平仓订单：附加平仓止盈/止损价信息
            String intradayFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3o);
            String manualFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3n);
            String stopTypeFormat = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.a3k);
            String suffix = ResourceUtils.getString(com.aysonsoftware.trader.ats.R.string.x_);
            // POINT close prices are shown with 0 decimals, e.g. 15 stays "15". Other close prices
            // use the symbol's scale.
            int scale = order.getClosePxType() == StopType2.POINT ? 0 : symbol.scale;
            String closeInfo = StringUtils.concatAll(suffix, " ", String.format(intradayFormat, TrendFormatter.INSTANCE.formatCached(order.getCloseTpPx(), scale)), " ", String.format(manualFormat, TrendFormatter.INSTANCE.formatCached(order.getCloseSlPx(), scale)));
            // stopTypeFormat takes two arguments: the description built above and the close TP/SL
            // text.
            orderPrice = String.format(stopTypeFormat, orderPrice, closeInfo);
        }
        return orderPrice;
    }
}
