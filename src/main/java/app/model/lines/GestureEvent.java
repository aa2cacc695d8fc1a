package app.model.lines;

import app.order.ExitType;
import app.order.OffsetFlag;
import app.order2.Position;

/**
 * One trade marker on the chart: a position, a pending limit order or a TP/SL level, at a price.
 */
public class GestureEvent {

    /** The ordinal decides the settings flag bit (2 + ordinal) that shows this kind. */
    public enum MarkerType {POSITION, LIMIT, TP_SL, CLOSE_TP_SL}

    public enum OrderSide {BUY, SELL}

    public long id;
    public long pairId;
    public MarkerType markerType;
    public OrderSide side;
    public double price;
    /** The level's price before a drag; a drag moves only price. */
    public double stopPrice;
    public Position position;
    public String label;
    public OffsetFlag offsetFlag;
    public int volume;
    public ExitType exitType;

    /** A marker made on the chart for an order not yet placed. */
    public final boolean isNewOrder() {
        return id == 0L;
    }
}
