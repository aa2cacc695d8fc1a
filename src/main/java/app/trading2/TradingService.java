/*
 * Declares the trading REST endpoints as a Retrofit interface: orders are placed, updated,
 * cancelled or cleared, positions liquidated, market subscriptions added, and paged or same-day
 * lists of cash flows, orders, executions and subscriptions fetched. Every method returns an
 * unstarted Call of raw ResponseBody, leaving parsing to the caller. Paths resolve against the
 * base URL of the Retrofit instance that creates the implementation.
 */
package app.trading2;

import java.util.List;
import java.util.Map;

import app.trading.model.ExchangeMonths;
import app.trading.model.OrderRequest;
import okhttp3.ResponseBody;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface TradingService {

    @retrofit2.http.POST("trading/order")
    retrofit2.Call<ResponseBody> placeOrder(@retrofit2.http.Body OrderRequest orderRequest);

    /**
     * orderId fills the {orderId} segment; Retrofit rejects a null Path value with
     * IllegalArgumentException.
     */
    @retrofit2.http.PUT("trading/order/{orderId}")
    retrofit2.Call<ResponseBody> updateOrder(@Path("orderId") Long orderId, @retrofit2.http.Body OrderRequest orderRequest);

    @retrofit2.http.POST("trading/position/liquidate")
    retrofit2.Call<ResponseBody> liquidatePositions(@retrofit2.http.Body List<OrderRequest> orderRequests);

    @retrofit2.http.DELETE("trading/order/{orderId}")
    retrofit2.Call<ResponseBody> cancelOrder(@Path("orderId") Long orderId);

    @retrofit2.http.DELETE("trading/order/clear")
    retrofit2.Call<ResponseBody> clearOrders();

    @retrofit2.http.POST("trading/subscription/subscribe")
    retrofit2.Call<ResponseBody> subscribe(
            @retrofit2.http.Body List<ExchangeMonths> exchangeMonths);

    /**
     * Each map entry becomes a query parameter, and Retrofit throws on a null key or value in the
     * map.
     */
    @retrofit2.http.GET("trading/cashflow/iterator")
    retrofit2.Call<ResponseBody> getCashflowIterator(@QueryMap Map<String, Object> params);

    @retrofit2.http.GET("trading/order/iterator")
    retrofit2.Call<ResponseBody> getOrderIterator(@QueryMap Map<String, Object> params);

    @retrofit2.http.GET("trading/order/today")
    retrofit2.Call<ResponseBody> getTodayOrders(@QueryMap Map<String, Object> params);

    @retrofit2.http.GET("trading/execution/iterator")
    retrofit2.Call<ResponseBody> getExecutionIterator(@QueryMap Map<String, Object> params);

    @retrofit2.http.GET("trading/execution/today")
    retrofit2.Call<ResponseBody> getTodayExecutions(@QueryMap Map<String, Object> params);

    @retrofit2.http.GET("trading/subscription/iterator")
    retrofit2.Call<ResponseBody> getSubscriptionIterator(@QueryMap Map<String, Object> params);
}
