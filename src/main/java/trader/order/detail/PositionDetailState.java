/*
 * Holds what the detail dialog shows and gets back: the instrument, the position or order, the
 * color scheme, the threshold and the checked and enabled flags. Its two predicates decide which
 * optional texts the dialog builds, and format renders prices with the instrument's scale.
 */
package trader.order.detail;

import java.math.BigDecimal;

import app.format2.HalfUpFormatter;
import app.format2.TrendFormatter;
import app.order.ColorScheme;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.order.OrderType;
import app.order2.Position;
import app.trading.model.OrderRequest;

public class PositionDetailState {

    public Position instrument;
    /**
     * Позиция или ордер для отображения данных
     */
    public OrderRequest position;
    public boolean enabled;
    public boolean checked;
    public ColorScheme pricing;
    public BigDecimal threshold;
    public final HalfUpFormatter formatter = new HalfUpFormatter();

    /**
     * This is true only for a TP_SL order that is not CLOSE and whose status is unset or
     * TRIGGERING.
     */
    public final boolean isTpSlActive() {
        return position != null && position.getOrderType() == OrderType.TP_SL
                && position.getTradeType() != OffsetFlag.CLOSE
                && (position.getOrderStatus() == null
                || position.getOrderStatus() == OrderStatus.TRIGGERING);
    }

    /**
     * Выходит ли цена срабатывания TP/SL за порог threshold
     */
    public final boolean isPriceBeyondThreshold() {
        // The direction of the comparison follows the leg. A BUY with TP or a SELL with SL counts
        // as beyond when the trigger exceeds the threshold, and any other case counts when it is
        // below. With threshold 100, a BUY with TP 105 gives true and a BUY with only SL 105 gives
        // false. A missing trigger or threshold gives false.
        if (!isTpSlActive()) return false;

        BigDecimal tpPx = position.getTpPrice();
        BigDecimal slPx = position.getSlPrice();
        BigDecimal orderingPx = tpPx != null ? tpPx : slPx;
        BigDecimal thresholdPx = this.threshold;

        boolean widgetShouldUseLimits = position.getSide() == Direction.BUY && tpPx != null
                || position.getSide() == Direction.SELL && slPx != null;

        return orderingPx != null && thresholdPx != null && widgetShouldUseLimits ?
                orderingPx.compareTo(thresholdPx) > 0
                : orderingPx != null && thresholdPx != null && orderingPx.compareTo(thresholdPx) < 0;
    }

    public final String format(BigDecimal price) {
        // Without an instrument, prices are formatted with zero decimals.
        return TrendFormatter.INSTANCE.formatCached(price, instrument == null ? 0 : instrument.scale);
    }
}
