package app.trading.ui;

import app.model2.Currency;
import app.model2.ExchangeFee;
import app.order.DepthLevel;
import app.order.MonthPeriod;
import app.trading.model.ExchangeLevel;

/**
 * One row of the market-data subscription purchase: an exchange's fee table, its currency, the
 * account's current level there, and the level and months picked; enabled rows are bought.
 */
public final class QueryFilter {
    public ExchangeFee quote;
    public Currency contract;
    public ExchangeLevel account;
    /** A new row offers one month of level 1 until the user picks otherwise (computeAmount needs both). */
    public MonthPeriod mode = MonthPeriod.M1;
    public DepthLevel level = DepthLevel.LEVEL1;
    public boolean enabled;
}
