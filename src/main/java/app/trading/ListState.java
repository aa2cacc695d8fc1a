package app.trading;

import java.util.List;
import java.util.Map;

import app.data.StateEntry;
import app.model2.Currency;
import app.model2.ExchangeFee;
import app.order.Exchange;
import app.series.Series;
import app.trading.model.ExchangeLevel;
import app.trading.model.Subscription;
import trading.event.StatementSubscriber;

/**
 * Per-screen state of the market-data subscription screen: the account's levels per exchange, the
 * fees per exchange, the account statement, and the loaded pages of past subscriptions.
 */
public class ListState extends StateEntry {

    public Currency currency;
    public Map<Byte, Currency> currencies;
    public List<ExchangeLevel> levels;
    public Map<Exchange, ExchangeFee> quotes;
    public StatementSubscriber balance = new StatementSubscriber();
    public Series<Subscription> results = new Series<>();

    @Override
    public final void onCopied(StateEntry state) {
        // The statement subscriber is shared: its create() returns itself.
        ListState newState = (ListState) state;

        newState.currency = this.currency;
        newState.currencies = this.currencies;
        newState.levels = this.levels;
        newState.quotes = this.quotes;
        newState.balance = this.balance;
        newState.results = copyValue(results, false);
    }
}
