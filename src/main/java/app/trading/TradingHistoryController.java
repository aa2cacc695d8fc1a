/*
 * Loads the trading history into an OrderTypeHolder. onPrepare stores the contract and currency
 * reference data, unpauses the holder and loads the first page of its current type. onStop pauses
 * the holder. onReload loads the current page again, unless it is already loaded and no force flag
 * is given. loadPage makes a blocking scheduler query filtered by the holder's position,
 * direction, offset or open-close flag and time range, with the page size taken from settings. It
 * either replaces the series for that type or merges a further page onto it.
 */
package app.trading;

import lombok.SneakyThrows;

import app.data.DataPresenter;
import app.error.AppException;
import app.marketdata.DataSource;
import app.order.OffsetFlag;
import app.order.Direction;
import app.order.OpenClose;
import app.order.Period;
import app.order.api.Request;
import app.order2.Position;
import app.response.Order;
import app.result.ListResult;
import app.series.Series;
import app.types.GenericPair;
import k0.thread.ArrayUtils;
import k0.thread.ListUtils;

public class TradingHistoryController extends DataPresenter {
    public TradingHistoryController() {
        super("controller.trading.history");
    }

    @Override
    @SneakyThrows
    public final void onPrepare(Request __) {
        OrderTypeHolder hs = (OrderTypeHolder) __;
        long san = this.database.getNextId();
        // get() blocks until the active-order data source is available; its contract lists feed
        // the reference lookup below.
        DataSource acc = (DataSource) this.queue.getActiveOrders().get();
        // Reference data is stored on the holder before the first page loads, so rows can resolve
        // contracts and currencies when drawn.
        hs.positions = Position.indexById(this.imageLoader.queryEntries(san, acc.getContracts(), acc.getInstruments(), acc.getInstrumentCodes()));
        hs.currencies = acc.getCurrencies();
        hs.setPaused(false);
        // A first load is never an append, so any earlier series of this type is replaced.
        loadPage(hs, hs.page, false);
    }

    @Override
    public final void onStop(Request __) {
        ((OrderTypeHolder) __).setPaused(true);
    }

    @Override
    public final void onReload(Request __, Object... oargs) {
        // Only an exact Boolean.TRUE as the first argument forces a reload; a missing argument,
        // false or any other value falls through to the cached check.
        boolean is = ArrayUtils.getOrDefault(oargs, 0, null) == Boolean.TRUE;
        OrderTypeHolder hs = (OrderTypeHolder) __;
        OrderTypeHolder.OrderType orderType = hs.page;
        if (!is) {
            // Ordinal 0 is checked against the orders series and ordinal 1 against the executions
            // series. Any other page type throws, and a series already present means no reload.
            int ordinal = orderType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new AppException("invalid page: " + orderType, null, -1);
                }
                if (hs.executions != null) {
                    return;
                }
            } else if (hs.orders != null) {
                return;
            }
        }
        loadPage(hs, orderType, false);
    }

    @SneakyThrows
    public final void loadPage(OrderTypeHolder state, OrderTypeHolder.OrderType page, boolean append) {
        Integer orderId = state.positionId;
        // A null position id is sent to the query as 0.
        int orderId2 = orderId == null ? 0 : orderId;
        int acc = getSettings().pageSize;
        // Without a time range the pair stays empty, so begin and end are passed as null.
        GenericPair timeRange = new GenericPair<>();
        System.currentTimeMillis();
        Period _timeRange = state.timeRange;
        if (_timeRange != null) {
            timeRange = _timeRange.toRange();
        }
        Long begin = (Long) timeRange.first;
        Long end = (Long) timeRange.second;
        OffsetFlag orderType = state.offsetFlag;
        Direction orderSide = state.direction;
        OpenClose streamType = state.openClose;
        if (page == OrderTypeHolder.OrderType.ORDER) {
            if (!append) {
                // A null cursor asks for the first page. The next cursor from the reply is kept in
                // the series so a later append can continue from it.
                Order orders = ((Order) this.scheduler.searchTrades(orderId2, orderSide, orderType, begin, end, null, acc).get());
                state.orders = Series.of(ListUtils.split(acc, orders.getOrders()), orders.getNext());
            } else {
                // Appending needs an existing orders series; if it is null, reading the cursor
                // throws NullPointerException.
                Series orderPageResult3 = state.orders;
                Long cursor = orderPageResult3.cursor;
                Order orders = ((Order) this.scheduler.searchTrades(orderId2, orderSide, orderType, begin, end, cursor, acc).get());
                // The new page is merged onto the existing series instead of replacing it, so rows
                // loaded earlier stay in the list.
                state.orders = Series.merge(orderPageResult3, Series.of(ListUtils.split(acc, orders.getOrders()), orders.getNext()));
            }
        } else if (page == OrderTypeHolder.OrderType.EXECUTION) {
            if (!append) {
                ListResult executions = ((ListResult) this.scheduler.searchExecutions(orderId2, orderSide, streamType, begin, end, null, acc).get());
                state.executions = Series.of(ListUtils.split(acc, executions.getExecutions()), executions.getNext());
                return;
            }
            // As with orders, appending executions needs an executions series from an earlier
            // load.
            Series executionPageResult = state.executions;
            Long cursor = executionPageResult.cursor;
            ListResult executions = ((ListResult) this.scheduler.searchExecutions(orderId2, orderSide, streamType, begin, end, cursor, acc).get());
            state.executions = Series.merge(executionPageResult, Series.of(ListUtils.split(acc, executions.getExecutions()), executions.getNext()));
        }
    }
}
