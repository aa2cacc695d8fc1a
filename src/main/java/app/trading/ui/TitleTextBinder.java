/*
 * Gives a purchase row's title as the label of its fee table's exchange.
 */
package app.trading.ui;

import app.format2.NumberFormatter;
import app.model2.ExchangeFee;
import app.types.Provider;

/** The title of a subscription purchase row: the name of the fee table's exchange. */
public final class TitleTextBinder implements Provider<CharSequence> {
    public final TradeAdapter adapter;
    public final QueryFilter item;
    public final ExchangeFee quote;
    public final TradeAdapter.TradeHolder holder;

    public TitleTextBinder(TradeAdapter adapter, QueryFilter item, ExchangeFee quote, TradeAdapter.TradeHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.quote = quote;
        this.holder = holder;
    }

    @Override
    public CharSequence get() {
        // Reads only the quote's exchange, again on each call, through enumLabel with "---".
        return NumberFormatter.enumLabel(quote.getExchange(), "---");
    }
}
