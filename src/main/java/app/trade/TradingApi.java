package app.trade;

import app.collect.ObjectList;
import app.concurrent.Promise;
import app.order.ChargeType;
import app.order.Direction;
import app.order.HistoryPeriod;
import app.order.OffsetFlag;
import app.order.OpenClose;
import app.order.TradeType;
import app.trading.model.OrderRequest;
import trading.event.DepthGroup;
import trading.event.PerformanceGroup;
import trading.event.QuoteGroup;
import trading.event.RiskGroup;
import trading.event.StatementGroup;

import java.util.ArrayList;

/**
 * The trading service: orders, positions, history, cash flow, subscriptions and the account
 * push groups. Each call answers through a promise.
 */
public interface TradingApi {

    /** PUT trading/order/{orderId}. */
    Promise amendOrder(OrderRequest request);

    /** POST trading/order. */
    Promise placeOrder(OrderRequest request);

    /** DELETE trading/order/{orderId}. */
    Promise queryOrder(OrderRequest request);

    /** POST trading/subscription/subscribe. */
    Promise placeOrders(ArrayList requests);

    /** GET trading/order/today. */
    Promise queryOrders(Long id, int limit);

    /** GET trading/order/iterator. */
    Promise searchTrades(int contractId, Direction side, OffsetFlag tradeType, Long orderTimeFrom, Long orderTimeTo, Long id, int limit);

    /** GET trading/execution/today. */
    Promise queryContracts();

    /** DELETE trading/order/clear. */
    Promise queryAccount();

    /** GET trading/subscription/iterator. */
    Promise queryExecutions(Long id, int limit);

    Promise<QuoteGroup> subscribeExecution(long id);

    Promise<DepthGroup> subscribeOrder(long id);

    Promise<RiskGroup> subscribePosition(long id);

    Promise<StatementGroup> subscribeStatement(long id);

    /** GET trading/cashflow/iterator. */
    Promise queryPositions(TradeType side, ChargeType type, Long occurTimeFrom, Long occurTimeTo, Long id, int limit);

    Promise<PerformanceGroup> subscribeQuoteLevel(long id, HistoryPeriod period);

    void resetState(boolean clear);

    /** GET trading/execution/iterator. */
    Promise searchExecutions(int contractId, Direction side, OpenClose executeType, Long executeTimeFrom, Long executeTimeTo, Long id, int limit);

    Promise queryAll();

    /** POST trading/position/liquidate. */
    Promise queryAccountInfo(ObjectList list);

    Promise reloadAll();
}
