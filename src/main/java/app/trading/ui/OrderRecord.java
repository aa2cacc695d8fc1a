package app.trading.ui;

import app.model2.Currency;
import app.order2.Position;
import app.trading.model.TradeExecution;

/**
 * One row of today's executions: the execution (or a group's sum), its contract and the currency
 * its amounts are in.
 */
public class OrderRecord {
    public TradeExecution detail;
    public app.trading.model.Order order;
    public Position position;
    public Currency contract;
}
