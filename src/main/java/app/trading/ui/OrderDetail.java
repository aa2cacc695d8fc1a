package app.trading.ui;

import java.math.BigDecimal;

import app.model2.Currency;
import app.order.DepthLevel;
import app.order.Exchange;
import app.order.MonthPeriod;

/** One subscription to buy: the exchange, level, months, its price and the price's currency. */
public final class OrderDetail {
    public Exchange side;
    public DepthLevel level;
    public MonthPeriod mode;
    public BigDecimal amount;
    public Currency contract;
}
