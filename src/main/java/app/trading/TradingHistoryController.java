package app.trading;

import java.util.Map;

import app.account.AccountSnapshot;
import app.collect.Series;
import app.core.Model;
import app.error.AppException;
import app.func.Pair;
import app.mvc.BaseController;
import app.paging.PagedList;
import app.order.OffsetFlag;
import app.order.Direction;
import app.order.OpenClose;
import app.protocol.TimeRange;
import app.model2.Currency;
import app.reference.Instrument;
import app.reference.OrderBook;
import app.response.ExecutionQueryResult;
import app.response.OrderQueryResult;
import app.symbol.Symbol;
import k0.thread.ArrayUtils;
import k0.thread.CollectionUtils;

/**
 * Fills an OrderTypeHolder with order or execution history, one page of getSettings().pageSize
 * items at a time.
 */
public class TradingHistoryController extends BaseController {
    public TradingHistoryController() {
        super("controller.trading.history");
    }

    @Override
    public final void onPrepare(Model __) {
        OrderTypeHolder hs = (OrderTypeHolder) __;
        // One server time is used for both symbols and rules, so they are built against the same
        // moment.
        long san = ServerClock.current();
        AccountSnapshot acc = (AccountSnapshot) AccountStore.load().get();
        Series<OrderBook> orderBooks = acc.getOrderBooks();
        Map<Short, Instrument> instById = acc.getInstruments();
        Map<Short, Currency> curById = acc.getCurrencies();
        // Reference data is stored on the holder before the first page loads, so rows can resolve
        // symbols, products and currencies when drawn.
        hs.products = acc.getProducts();
        hs.instruments = instById;
        hs.symbols = Symbol.index(SymbolTables.build(san, orderBooks, instById, curById));
        hs.rules = SymbolTables.buildRules(san, acc.getRules());
        hs.currencies = curById;
        hs.setPaused(false);
        loadPage(hs, hs.page, false);
    }

    @Override
    public final void onStop(Model __) {
        ((OrderTypeHolder) __).setPaused(true);
    }

    @Override
    public final void onRefresh(Model __, Object... oargs) {
        // Only an explicit Boolean.TRUE as the first argument forces a reload. A missing or any
        // other value keeps a page that is already loaded.
        boolean is = ArrayUtils.get(oargs, 0, null) == Boolean.TRUE;
        OrderTypeHolder hs = (OrderTypeHolder) __;
        OrderTypeHolder.OrderType orderType = hs.page;
        if (!is) {
            // Ordinal 0 is checked against orders and 1 against executions; any other page throws.
            int ordinal = orderType.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new AppException("invalid page: " + orderType, null);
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

    public final void loadPage(OrderTypeHolder state, OrderTypeHolder.OrderType page, boolean append) {
        Integer orderId = state.positionId;
        // A null orderId is sent as 0.
        int orderId2 = orderId == null ? 0 : orderId;
        int acc = getSettings().pageSize;
        // Without a time range both bounds stay null from the empty Pair.
        Pair timeRange = new Pair<>();
        System.currentTimeMillis();
        TimeRange _timeRange = state.timeRange;
        if (_timeRange != null) {
            timeRange = _timeRange.toPair();
        }
        Long begin = (Long) timeRange.first;
        Long end = (Long) timeRange.second;
        OffsetFlag orderType = state.offsetFlag;
        Direction orderSide = state.direction;
        OpenClose streamType = state.openClose;
        if (page == OrderTypeHolder.OrderType.ORDER) {
            // A fresh load sends a null cursor. Appending sends the stored cursor, so it needs
            // state.orders to be loaded already or it throws NullPointerException.
            if (!append) {
                OrderQueryResult orders = ((OrderQueryResult) TradingApi.queryOrders(orderId2, orderType, orderSide, begin, end, null, acc).get());
                // The result is capped at the page size before it is stored together with the next
                // cursor.
                state.orders = PagedList.of(CollectionUtils.limit(acc, orders.getItems()), orders.getCursor());
            } else {
                PagedList orderPageResult3 = state.orders;
                Long cursor = orderPageResult3.cursor;
                OrderQueryResult orders = ((OrderQueryResult) TradingApi.queryOrders(orderId2, orderType, orderSide, begin, end, cursor, acc).get());
                // The new page is merged onto the existing one rather than replacing it.
                state.orders = PagedList.append(orderPageResult3, PagedList.of(CollectionUtils.limit(acc, orders.getItems()), orders.getCursor()));
            }
        } else if (page == OrderTypeHolder.OrderType.EXECUTION) {
            if (!append) {
                ExecutionQueryResult executions = ((ExecutionQueryResult) TradingApi.queryExecutions(orderId2, orderType, streamType, begin, end, null, acc).get());
                state.executions = PagedList.of(CollectionUtils.limit(acc, executions.getItems()), executions.getCursor());
                return;
            }
            // Like orders, appending needs state.executions to be loaded already.
            PagedList executionPageResult = state.executions;
            Long cursor = executionPageResult.cursor;
            ExecutionQueryResult executions = ((ExecutionQueryResult) TradingApi.queryExecutions(orderId2, orderType, streamType, begin, end, cursor, acc).get());
            state.executions = PagedList.append(executionPageResult, PagedList.of(CollectionUtils.limit(acc, executions.getItems()), executions.getCursor()));
        }
    }
}
