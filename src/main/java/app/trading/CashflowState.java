/*
 * Holds the cashflow screen's filters, currency data and loaded transaction pages, and turns the
 * loaded transactions into display rows. CashflowController fills the state. onCopied carries the
 * fields into another state entry. buildRows maps each transaction to one row whose currency comes
 * from currencyRates.
 */
package app.trading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model2.Currency;
import app.data.StateEntry;
import app.trading.model.AccountTransaction;
import app.order.ChargeType;
import app.order.Period;
import app.order.TradeType;
import app.series.Series;
import app.trading.ui.PositionRow;
import k0.thread.MapUtils;
import k0.thread.Sentinels;

public class CashflowState extends StateEntry {

    public TradeType account;
    public ChargeType instrument;
    /**
     * Default period, which CashflowController.onStop also restores.
     */
    public Period period = Period.LAST_WEEK;
    public Currency currency;
    /**
     * Starts as an empty series so that a load-more fetch always finds a series whose cursor it
     * can read.
     */
    public Series<AccountTransaction> cashflowSeries = new Series<>();
    /**
     * Keyed by the byte currency codes that transactions report.
     */
    public Map<Byte, Currency> currencyRates;

    @Override
    public final void onCopied(StateEntry state) {
    	CashflowState newState = (CashflowState) state;

        newState.account = this.account;
        newState.instrument = this.instrument;
        newState.period = this.period;
        // The filters are copied by reference, while currency goes through copyValue with true and
        // the series and rate map are passed with false.
        newState.currency = copyValue(currency, true);
        newState.cashflowSeries = copyValue(cashflowSeries, false);
        newState.currencyRates = copyMap(currencyRates, false);
    }

    public final List<PositionRow> buildRows() {
        List<PositionRow> rows = new ArrayList<>(cashflowSeries.size());

        // A missing item list is treated as empty
        Iterable<AccountTransaction> items = cashflowSeries.items;
        if (items == null) {
            items = Sentinels.EMPTY_ITERABLE;
        }

        for (AccountTransaction transaction : items) {
            Currency realizing = null;
            // Uses the transaction's own currency when it equals the realize currency, otherwise
            // the source currency. For example, currency 2 with realize 2 gives key 2, and
            // currency 2 with realize 4 gives the source currency.
            byte currencySrc = (transaction.getCurrency() == transaction.getRealizeCurrency()) ?
                    transaction.getCurrency() : transaction.getSourceCurrency();
            PositionRow row = new PositionRow();
            row.position = transaction;
            row.currency = MapUtils.getOrNull(currencyRates, currencySrc);
            realizing = MapUtils.getOrNull(currencyRates, transaction.getRealizeCurrency());

            rows.add(row);
        }

        return rows;
    }
}
