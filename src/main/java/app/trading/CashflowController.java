/*
 * Loads pages of account transactions for the cashflow screen into a CashflowState. onPrepare
 * copies currency data from the active data source into the state and then fetches the first page.
 * fetchCashflow queries the scheduler with the state's account, charge and period filters, and
 * either replaces the state's series or extends it. onStop resets those filters, so the next
 * session starts from the last-week default.
 */
package app.trading;

import lombok.SneakyThrows;

import app.data.DataPresenter;
import app.marketdata.DataSource;
import app.trading.model.AccountTransaction;
import app.order.api.Request;
import app.order.ChargeType;
import app.order.Period;
import app.order.TradeType;
import app.result.AccountResult;
import app.series.Series;
import app.types.GenericPair;
import k0.thread.ListUtils;

public class CashflowController extends DataPresenter {

    public CashflowController() {
        super("controller.trading.cashflow");
    }

    @Override
    @SneakyThrows
    public final void onPrepare(Request entry) {
        CashflowState state = (CashflowState) entry;
        // Blocks on the future until the data source is available, and the cast requires that
        // entry to be a DataSource.
        DataSource dataSource = (DataSource) this.queue.getActiveOrders().get();

        state.currencyRates = dataSource.getCurrencies();
        state.currency = dataSource.getBaseCurrency();

        // The currency fields are filled before the first page loads, so rows built from that page
        // can look up their currencies.
        fetchCashflow(state, false);
    }

    @Override
    public final void onStop(Request entry) {
        CashflowState state = (CashflowState) entry;
        // This matches the value that CashflowState starts with.
        state.period = Period.LAST_WEEK;
        state.account = null;
        state.instrument = null;
    }

    @SneakyThrows
    public final void fetchCashflow(Request request, boolean loadMore) {
        CashflowState state = (CashflowState) request;

        int pageSize = getSettings().pageSize;
        GenericPair<Long, Long> timeRange = new GenericPair<Long, Long>();

        TradeType accountType = state.account;
        ChargeType instrumentType = state.instrument;
        long now = System.currentTimeMillis();
        Period period = state.period;
        // With no period, the query gets the fields of a default-constructed pair as its time
        // bounds.
        if (period != null) timeRange = period.toRange();

        if (!loadMore) {
            // For the first page no cursor is passed, and the whole series is replaced, which
            // drops any earlier pages.
            AccountResult result = (AccountResult) this.scheduler.queryPositions(accountType, instrumentType, timeRange.first, timeRange.second, null, pageSize).get();
            state.cashflowSeries = Series.of(ListUtils.split(pageSize, result.getTransactions()), result.getNext());
        } else {
            Series<AccountTransaction> prevSeries = state.cashflowSeries;
            // The cursor held by the current series is sent so the scheduler can return the page
            // that follows it; cashflowSeries must not be null here.
            Long cursor = prevSeries.cursor;
            AccountResult result = (AccountResult) this.scheduler.queryPositions(accountType, instrumentType, timeRange.first, timeRange.second, cursor, pageSize).get();
            // The new page is merged onto the pages already loaded instead of replacing them.
            state.cashflowSeries = Series.merge(prevSeries, Series.of(ListUtils.split(pageSize, result.getTransactions()), result.getNext()));
        }
    }
}
