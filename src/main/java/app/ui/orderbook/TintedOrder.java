/*
 * Pairs a position with a color int that OrderBookRowView applies to the buy icon.
 */
package app.ui.orderbook;

import app.trading.model.InstrumentPosition;

public final class TintedOrder {

    public final InstrumentPosition item;
    public final int color;

    public TintedOrder(InstrumentPosition orderItem, int tint) {
        this.item = orderItem;
        this.color = tint;
    }
}
