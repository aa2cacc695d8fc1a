package app.trading;

import lombok.SneakyThrows;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.data.DataPresenter;
import app.marketdata.DataSource;
import app.model2.ExchangeFee;
import app.order.Exchange;
import app.order.api.Request;
import app.result.PositionResult;
import app.result.ResponseResult;
import app.series.Series;
import app.trading.model.ExchangeLevel;
import app.trading.model.Subscription;
import k0.thread.ArrayUtils;
import k0.thread.ListUtils;
import trading.event.StatementGroup;

/**
 * Presenter for the market-data subscription screen: the levels the account holds per exchange,
 * the fee of each exchange, the account statement, a purchase, and the pages of past
 * subscriptions.
 */
public class SubscriptionController extends DataPresenter {

    public SubscriptionController() {
        super("controller.pricing.subscription");
    }

    @Override
    @SneakyThrows
    public final void onPrepare(Request entry) {
        ListState state = (ListState) entry;
        DataSource dataSource = (DataSource) this.queue.getActiveOrders().get();
        state.currencies = dataSource.getCurrencies();
        state.currency = dataSource.getBaseCurrency();

        // Both server calls are sent before either is awaited.
        Future levelsFuture = this.scheduler.queryAll();
        Future feesFuture = this.queue.getMarketDepth();
        Map<Exchange, ExchangeLevel> levels = new EnumMap<>(Exchange.class);
        Map<Exchange, ExchangeLevel> held = (Map<Exchange, ExchangeLevel>) levelsFuture.get();
        if (held != null) {
            levels.putAll(held);
        }
        Map<Exchange, ExchangeFee> quotes = new EnumMap<>(Exchange.class);
        List<ExchangeFee> fees = (List<ExchangeFee>) feesFuture.get();
        if (fees != null) {
            for (ExchangeFee fee : fees) {
                quotes.put(fee.getExchange(), fee);
            }
        }
        state.quotes = quotes;
        // One row per exchange, in the order the exchanges are declared.
        state.levels = new ArrayList<>(levels.values());

        state.balance.subscribe((StatementGroup) this.scheduler.subscribeStatement(this.database.getNextId()).get());
        fetchHistory(state, false);
    }

    @Override
    public final void onStop(Request entry) {
        ((ListState) entry).balance.detach();
    }

    @Override
    public final void onFinish(Request entry) {
        ((ListState) entry).balance.dispose();
    }

    /** With a Boolean first argument only the history is loaded: TRUE the next page, FALSE the first. */
    @Override
    public final void onReload(Request entry, Object... data) {
        Object loadMore = ArrayUtils.getOrDefault(data, 0, null);
        if (loadMore instanceof Boolean) {
            fetchHistory((ListState) entry, (Boolean) loadMore);
        } else {
            super.onReload(entry, data);
        }
    }

    /**
     * With loadMore false, the query starts with a null cursor and replaces the series. With
     * loadMore true, it resumes from the stored cursor and merges the new page onto it.
     */
    @SneakyThrows
    public final void fetchHistory(ListState state, boolean loadMore) {
        int pageSize = getSettings().pageSize;
        Series<Subscription> prevSeries = state.results;
        Long cursor = loadMore ? prevSeries.cursor : null;
        PositionResult result = (PositionResult) this.scheduler.queryExecutions(cursor, pageSize).get();
        Series<Subscription> page = Series.of(ListUtils.split(pageSize, result.getSubscriptions()), result.getNext());
        state.results = loadMore ? Series.merge(prevSeries, page) : page;
    }

    /** POST trading/subscription/subscribe; the answer tells whether the purchase was accepted. */
    @SneakyThrows
    public final ResponseResult purchase(List requests) {
        return (ResponseResult) this.scheduler.placeOrders(new ArrayList(requests)).get();
    }
}
