/*
 * Serializable record of one position row: instrument, direction, prices, fee, ids, and the filled
 * and total quantities that the row actions read.
 */
package app.trading.ui;

import java.io.Serializable;
import java.math.BigDecimal;

import app.model2.Currency;
import app.order.Direction;
import app.order2.Position;

public class OrderItem implements Serializable {
    public Currency currencyInfo;
    public Position position;
    public BigDecimal fee;
    public BigDecimal triggerPrice;
    public BigDecimal stopPrice;
    public long orderId;
    public Direction direction;
    /**
     * Boxed, so it can be null. The close action passes it on as the position detail id.
     */
    public Long timestamp;
    public int filledQty;
    public int totalQty;

    public OrderItem() {}

    /**
     * No clamping is applied, so 10 total with 3 filled gives 7, and a filledQty above totalQty
     * gives a negative value.
     */
    public final int remainingQty() {
        return this.totalQty - this.filledQty;
    }

    public OrderItem(int i) {}
}
