package app.result;

import java.util.HashMap;
import java.util.List;

import app.order.Exchange;
import app.order.UsageLimit;
import app.trading.model.ExchangeLevel;
import app.trading2.TradingService2;
import trading.event.QuotationResponse;

/**
 * The account's market-data levels per exchange and its quotation usage limit, as the quote-level
 * events leave them. One per trading service (ApiClient.tracker); app.work.TaskRunnable kind 10
 * applies each event by publishing a new State.
 */
public final class TradingResult {

    public final TradingService2 service;
    public volatile State state = new State();

    public TradingResult(TradingService2 service) {
        this.service = service;
    }

    /** Every quote-level event of the service belongs to its one cache. */
    public boolean accepts(QuotationResponse response) {
        return response != null;
    }

    public static final class State {
        public HashMap<Exchange, ExchangeLevel> items = new HashMap<>();
        public UsageLimit summary;

        /** The state a snapshot event describes: its levels by exchange and its usage limit. */
        public static State from(QuotationResponse response) {
            State state = new State();
            List<ExchangeLevel> levels = response.getLevels();
            if (levels != null) {
                for (ExchangeLevel level : levels) {
                    state.items.put(level.getExchange(), level);
                }
            }
            state.summary = response.getQuotationType();
            return state;
        }
    }
}
