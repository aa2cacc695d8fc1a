package app.trading2;

import java.util.List;
import java.util.Map;

import app.trading.model.ExchangeMonths;
import app.trading.model.OrderRequest;
import k0.xg.h0;
import k0.zh.s;
import k0.zh.u;

/**
 * Declares the trading endpoints by path. Every method has the same return type, and callers parse
 * the result.
 */
public interface TradingService {

    @k0.zh.o("trading/order")
    k0.xh.d<h0> placeOrder(@k0.zh.a OrderRequest orderRequest);

    /**
     * updateOrder and cancelOrder share the path template trading/order/{orderId}, so only the
     * annotation tells them apart.
     */
    @k0.zh.p("trading/order/{orderId}")
    k0.xh.d<h0> updateOrder(@s("orderId") Long orderId, @k0.zh.a OrderRequest orderRequest);

    @k0.zh.o("trading/position/liquidate")
    k0.xh.d<h0> liquidatePositions(@k0.zh.a List<OrderRequest> orderRequests);

    @k0.zh.b("trading/order/{orderId}")
    k0.xh.d<h0> cancelOrder(@s("orderId") Long orderId);

    @k0.zh.b("trading/order/clear")
    k0.xh.d<h0> clearOrders();

    @k0.zh.o("trading/subscription/subscribe")
    k0.xh.d<h0> subscribe(
            @k0.zh.a List<ExchangeMonths> exchangeMonths);

    /**
     * The params map is passed as given, and nothing here checks its keys or values.
     */
    @k0.zh.f("trading/cashflow/iterator")
    k0.xh.d<h0> getCashflowIterator(@u Map<String, Object> params);

    @k0.zh.f("trading/order/iterator")
    k0.xh.d<h0> getOrderIterator(@u Map<String, Object> params);

    @k0.zh.f("trading/order/today")
    k0.xh.d<h0> getTodayOrders(@u Map<String, Object> params);

    @k0.zh.f("trading/execution/iterator")
    k0.xh.d<h0> getExecutionIterator(@u Map<String, Object> params);

    @k0.zh.f("trading/execution/today")
    k0.xh.d<h0> getTodayExecutions(@u Map<String, Object> params);

    @k0.zh.f("trading/subscription/iterator")
    k0.xh.d<h0> getSubscriptionIterator(@u Map<String, Object> params);
}
