/*
 * Plain mutable record of a ColorScheme, a position, open and close prices, two sort ints and a
 * ticker.
 */
package app.sort;

import java.math.BigDecimal;

import app.model5.Ticker;
import app.order.ColorScheme;
import app.order2.Position;

public class TradeRecord {

    public ColorScheme info;
    public Position details;
    public BigDecimal openPrice;
    public BigDecimal closePrice;
    public int sortKey, sortOrder;
    public Ticker order;
}
