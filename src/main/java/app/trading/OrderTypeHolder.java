package app.trading;

import java.util.Map;

import app.collect.LinkedIntMap;
import app.data.StateEntry;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OpenClose;
import app.order.Period;
import app.order.Side;
import app.model2.Currency;
import app.order2.Position;
import app.series.Series;
import app.trading.model.Order;
import app.trading.model.TradeExecution;

/**
 * The order / execution history screen's state entry: the page shown, the loaded pages and the
 * filter.
 */
public class OrderTypeHolder extends StateEntry {

    /** Ordinal = tab index. */
    public enum OrderType { ORDER, EXECUTION }

    /** The page shown. */
    public OrderType page = OrderType.ORDER;
    public volatile boolean paused;
    public volatile boolean active;

    // Filter chosen in the history filter dialog.
    public Side side;
    public Direction direction;
    /** Open/close filter of the order page. */
    public OffsetFlag offsetFlag;
    /** Open/close filter of the execution page. */
    public OpenClose openClose;
    public Integer positionId;
    /** Order time range of both pages; null for no bound. */
    public Period timeRange;

    // Loaded pages and the reference data their rows are drawn with.
    public Series<Order> orders;
    public Series<TradeExecution> executions;
    public LinkedIntMap<Position> positions;
    public Map<Byte, Currency> currencies;

    public OrderTypeHolder() {
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    /** Whether a load for this page still belongs to what is shown. */
    public final boolean isPageActive(OrderType type) {
        return !paused && page == type;
    }

    @Override
    public void onCopied(StateEntry copy) {
        OrderTypeHolder h = (OrderTypeHolder) copy;
        h.page = page;
        h.paused = paused;
        h.active = active;
        h.side = side;
        h.direction = direction;
        h.offsetFlag = offsetFlag;
        h.openClose = openClose;
        h.positionId = positionId;
        h.timeRange = timeRange;
        h.orders = orders;
        h.executions = executions;
        h.positions = positions;
        h.currencies = currencies;
    }
}
