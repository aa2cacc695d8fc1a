/*
 * Plain data for one LevelAdapter row: both sides' price and volume, the price scale, the color
 * scheme, and a collapsed flag that row 0 reads.
 */
package app.trade.rows;

import java.math.BigDecimal;

import app.order.ColorScheme;

public class OrderLevel {

    public BigDecimal buyPrice;
    public BigDecimal sellPrice;
    public int buyVolume;
    public int sellVolume;
    public int scale;
    public ColorScheme side;

    public boolean collapsed;

    public OrderLevel() {
    }
}
