/*
 * Plain holder that hands a ticker, trading preferences and a position to
 * TradeDetailView.bindTrade.
 */
package app.sort;

import app.model5.Ticker;
import app.order2.Position;
import app.order2.TradingPreferences;

public class TradeData {
    public Ticker ticker;
    public TradingPreferences preferences;
    public Position position;
}
