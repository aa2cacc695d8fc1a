package app.order.panel;

import app.model2.Currency;
import app.model5.OrderBook;
import app.model5.Ticker;
import app.order2.TradingPreferences;

/**
 * What the depth view shows of the trade screen's contract: price digits, the order book, the
 * trading currency, the colour settings and the latest quote.
 */
public class PanelState {
    public int stateCode;
    public OrderBook orderRecord;
    public Currency tradeList;
    public TradingPreferences accountInfo;
    public Ticker symbolInfo;
}
