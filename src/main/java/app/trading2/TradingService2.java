/*
 * A client for the "trading" API that implements TradingApi in two styles. Query and order methods
 * build a map of optional parameters and enqueue a TradingService call. A ResponseCallback then
 * completes the returned Promise with the body decoded as a Gson type. Subscription methods keep
 * one group object per key in five concurrent maps. They reuse a cached group when it matches, and
 * otherwise send a SUBSCRIBE message with a REPLY snapshot whose reply is handled by a mapper.
 * Unsubscribing invalidates the cached group and sends an UNSUBSCRIBE message with a NOP snapshot.
 * Pushed events tagged with @Quote are wrapped in runnables and passed to submitFirst, and
 * resetState walks every map and can clear them.
 */
package app.trading2;

import java.util.concurrent.ConcurrentHashMap;

import k0.api.ApiClient;
import k0.api.ApiClient.ResponseCallback;
import app.concurrent.ResultStream;
import util.bytemap.PairAction;
import app.collect.ObjectList;
import app.http.dispatch.DispatchTask;
import trading.event.AccountResponse;
import trading.event.DepthGroup;
import trading.event.DepthResponse;
import trading.event.ExecutionResponse;
import trading.event.PerformanceGroup;
import trading.event.PerformanceResponse;
import trading.event.QuotationResponse;
import trading.event.QuoteGroup;
import trading.event.RiskGroup;
import trading.event.StatementGroup;
import trading.event.StatementResponse;
import api.market.CallbackAdapter;
import app.message.CustomEventMessage;
import app.message.DefaultEventMessage;
import app.message.PerformanceMessage;
import app.message.QuoteLevelMessage;
import app.message.StatementMessage;
import app.model.ListenerAdapter;
import app.order.ChargeType;
import app.order.Direction;
import app.order.HistoryPeriod;
import app.order.OffsetFlag;
import app.order.OpenClose;
import app.order.TradeType;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;
import k0.quote.Quote;
import com.google.gson.reflect.TypeToken;
import app.market.request.DispatchConsumer;
import app.task2.Expirable;
import app.task2.Fetcher;
import k0.thread.MapUtils;
import app.trade.TradingApi;
import app.trading.model.OrderRequest;
import app.work.DialogAction;
import app.work.DispatchRunnable;
import app.work.TaskRunnable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import app.concurrent.Promise;

public class TradingService2 extends ApiClient<TradingService>
implements TradingApi {
	/**
	 * Threshold for optional numeric parameters: limit and contractId are only sent when they are
	 * greater than this, so 0 or a negative value means "omit".
	 */
	public static final int DEFAULT_VALUE = 0;
	/**
	 * DepthGroup instances keyed by Long order id, filled only through getOrder.
	 */
	public final ConcurrentHashMap orders = MapUtils.newConcurrentMap(2);
	/**
	 * RiskGroup instances keyed by Long id, filled only through getPosition.
	 */
	public final ConcurrentHashMap positions = MapUtils.newConcurrentMap(2);
	/**
	 * QuoteGroup instances keyed by Long id, filled only through getExecution.
	 */
	public final ConcurrentHashMap executions = MapUtils.newConcurrentMap(2);
	/**
	 * StatementGroup instances keyed by Long id, filled only through getStatement.
	 */
	public final ConcurrentHashMap statements = MapUtils.newConcurrentMap(2);
	/**
	 * PerformanceGroup instances keyed by period.encode(id), not by the raw id, filled only
	 * through getQuoteLevel.
	 */
	public final ConcurrentHashMap quoteLevels = MapUtils.newConcurrentMap(4);
	/**
	 * Each response is decoded as EvaluationResponse when passed to ResponseCallback.
	 */
	public final Type responseType = new ContractTypeToken().getType();
	/**
	 * Decode type (Order) shared by queryOrders and searchTrades.
	 */
	public final Type pageType = new OrderTypeToken().getType();

	/**
	 * The superclass gets the name and service interface; every call below casts the inherited api
	 * field to TradingService.
	 */
	public TradingService2() {
		super("trading", TradingService.class);
	}

	/**
	 * If the request is null, the new Promise is returned without any call being enqueued, so this
	 * method never completes it. Otherwise the order id and the full request go to updateOrder.
	 */
	@Override
	public final Promise amendOrder(OrderRequest request) {
		Promise promise = new Promise();
		if (request == null) {
			return promise;
		} else {
			TradingService service = (TradingService)api;
			Long orderId = request.getOrderId();
			service.updateOrder(orderId, request).enqueue(new ResponseCallback(promise, responseType));
			return promise;
		}
	}

	@Override
	public final Promise placeOrder(OrderRequest request) {
		Promise promise = new Promise();
		if (request == null) {
			return promise;
		} else {
			TradingService service = (TradingService)api;
			service.placeOrder(request).enqueue(new ResponseCallback(promise, responseType));
			return promise;
		}
	}

	/**
	 * Only the request's order id is used, and it is sent through cancelOrder with the reply
	 * decoded as responseType; unlike amendOrder there is no null guard before getOrderId.
	 */
	@Override
	public final Promise queryOrder(OrderRequest request) {
		Promise promise = new Promise();
		TradingService service = (TradingService)api;
		Long orderId = request.getOrderId();
		service.cancelOrder(orderId).enqueue(new ResponseCallback(promise, responseType));
		return promise;
	}

	/**
	 * An empty list returns a Promise with no call enqueued. Otherwise the whole list is sent in
	 * one subscribe call, decoded with ResponseTypeToken.
	 */
	@Override
	public final Promise placeOrders(ArrayList requests) {
		Promise promise = new Promise();
		if (requests.isEmpty()) {
			return promise;
		} else {
			TradingService service = (TradingService)api;
			service.subscribe(requests).enqueue(new ResponseCallback(promise, (new ResponseTypeToken()).getType()));
			return promise;
		}
	}

	/**
	 * Example: id=null, limit=50 gives params {limit=50}, and id=7, limit=0 gives {id=7}, because
	 * each value is put in only when present or positive.
	 */
	@Override
	public final Promise queryOrders(Long id, int limit) {
		HashMap params = MapUtils.newHashMap(8);
		if (id != null) {
			params.put("id", id);
		}

		if (limit > DEFAULT_VALUE) {
			params.put("limit", limit);
		}

		Promise promise = new Promise();
		((TradingService)api).getTodayOrders(params).enqueue(new ResponseCallback(promise, pageType));
		return promise;
	}

	/**
	 * Enums are sent by their code field, and the OffsetFlag goes under the key "tradeTypes".
	 * Example: contractId=0, side=null, limit=20 yields only {limit=20}.
	 */
	@Override
	public final Promise searchTrades(int contractId, Direction side, OffsetFlag tradeType, Long orderTimeFrom, Long orderTimeTo, Long id, int limit) {
		HashMap params = MapUtils.newHashMap(8);
		if (id != null) {
			params.put("id", id);
		}

		if (contractId > DEFAULT_VALUE) {
			params.put("contractId", contractId);
		}

		if (side != null) {
			params.put("side", side.code);
		}

		if (tradeType != null) {
			params.put("tradeTypes", tradeType.code);
		}

		if (orderTimeFrom != null) {
			params.put("orderTimeFrom", orderTimeFrom);
		}

		if (orderTimeTo != null) {
			params.put("orderTimeTo", orderTimeTo);
		}

		if (limit > DEFAULT_VALUE) {
			params.put("limit", limit);
		}

		Promise promise = new Promise();
		((TradingService)api).getOrderIterator(params).enqueue(new ResponseCallback(promise, pageType));
		return promise;
	}

	/**
	 * Get-or-create. With create=false this is a plain lookup that may return null. With
	 * create=true, putIfAbsent settles races: if another thread inserted first, its group is
	 * returned and the one built here is dropped, so callers share one instance per id.
	 */
	public final QuoteGroup getExecution(long id, boolean create) {
		Long key = id;
		QuoteGroup group = (QuoteGroup)executions.get(key);
		if (group == null && create) {
			QuoteGroup created = new QuoteGroup(id, this);
			group = created;
			Object existing = executions.putIfAbsent(id, created);
			if (existing != null) {
				group = (QuoteGroup)existing;
			}
		}

		return group;
	}

	/**
	 * Asks getTodayExecutions for a fixed limit of 1000 and decodes the reply with
	 * OrderListTypeToken; it takes no caller parameters.
	 */
	@Override
	public final Promise queryContracts() {
		HashMap params = MapUtils.newHashMap(8);
		params.put("limit", 1000);
		Promise promise = new Promise();
		TypeToken token = new OrderListTypeToken();
		((TradingService)api).getTodayExecutions(params).enqueue(new ResponseCallback(promise, token.getType()));
		return promise;
	}

	/**
	 * Enqueues the parameterless clearOrders call, decoded as responseType.
	 */
	@Override
	public final Promise queryAccount() {
		Promise promise = new Promise();
		((TradingService)api).clearOrders().enqueue(new ResponseCallback(promise, responseType));
		return promise;
	}

	/**
	 * Same optional id/limit rules as queryOrders, sent to getSubscriptionIterator and decoded
	 * with PositionTypeToken.
	 */
	@Override
	public final Promise queryExecutions(Long id, int limit) {
		HashMap params = MapUtils.newHashMap(8);
		if (id != null) {
			params.put("id", id);
		}

		if (limit > DEFAULT_VALUE) {
			params.put("limit", limit);
		}

		Promise promise = new Promise();
		TypeToken token = new PositionTypeToken();
		((TradingService)api).getSubscriptionIterator(params).enqueue(new ResponseCallback(promise, token.getType()));
		return promise;
	}

	/**
	 * Same get-or-create pattern as getExecution, over the orders map.
	 */
	public final DepthGroup getOrder(long id, boolean create) {
		Long key = id;
		DepthGroup group = (DepthGroup)orders.get(key);
		if (group == null && create) {
			DepthGroup created = new DepthGroup(id, this);
			group = created;
			Object existing = orders.putIfAbsent(id, created);
			if (existing != null) {
				group = (DepthGroup)existing;
			}
		}

		return group;
	}

	/**
	 * Same get-or-create pattern as getExecution, over the positions map.
	 */
	public final RiskGroup getPosition(long id, boolean create) {
		Long key = id;
		RiskGroup group = (RiskGroup)positions.get(key);
		if (group == null && create) {
			RiskGroup created = new RiskGroup(id, this);
			group = created;
			Object existing = positions.putIfAbsent(id, created);
			if (existing != null) {
				group = (RiskGroup)existing;
			}
		}

		return group;
	}

	/**
	 * Same get-or-create pattern as getExecution, over the statements map.
	 */
	public final StatementGroup getStatement(long id, boolean create) {
		Long key = id;
		StatementGroup group = (StatementGroup)statements.get(key);
		if (group == null && create) {
			StatementGroup created = new StatementGroup(id, this);
			group = created;
			Object existing = statements.putIfAbsent(id, created);
			if (existing != null) {
				group = (StatementGroup)existing;
			}
		}

		return group;
	}

	/**
	 * A non-positive id completes at once with null. A cached group is reused only when
	 * matches(id) holds; otherwise an EXECUTION subscribe is sent. The id is not put on the
	 * message, only passed to ExecutionResponseMapper along with this client.
	 */
	@Override
	public final Promise<QuoteGroup> subscribeExecution(long id) {
		if (id <= 0L) {
			return Promise.completed((QuoteGroup)null);
		} else {
			// Lookup only (create=false), so a subscribe attempt never adds a map entry itself.
			QuoteGroup group = getExecution(id, false);
			if (group != null && group.matches(id)) {
				return Promise.completed(group);
			} else {
				DefaultEventMessage message = new DefaultEventMessage(EventType.EXECUTION);
				message.setAction(Action.SUBSCRIBE);
				message.setSnapshot(ReplyMode.REPLY);
				return enqueueCall(message, new ExecutionResponseMapper(id, this));
			}
		}
	}

	/**
	 * Does nothing for id <= 0. The cached group is invalidated before the message is sent but
	 * stays in the executions map. executeRequest is used, so no result comes back to the caller.
	 */
	public final void unsubscribeExecution(long id) {
		if (id > 0L) {
			CustomEventMessage message = new CustomEventMessage(EventType.EXECUTION);
			message.setAction(Action.UNSUBSCRIBE);
			message.setSnapshot(ReplyMode.NOP);
			Expirable group = getExecution(id, false);
			if (group != null) {
				group.invalidate();
			}

			executeRequest(message);
		}
	}

	/**
	 * Same flow as subscribeExecution, using the orders map, EventType.ORDER and
	 * OrderResponseMapper.
	 */
	@Override
	public final Promise<DepthGroup> subscribeOrder(long id) {
		if (id <= 0L) {
			return Promise.completed((DepthGroup)null);
		} else {
			DepthGroup group = getOrder(id, false);
			if (group != null && group.matches(id)) {
				return Promise.completed(group);
			} else {
				DefaultEventMessage message = new DefaultEventMessage(EventType.ORDER);
				message.setAction(Action.SUBSCRIBE);
				message.setSnapshot(ReplyMode.REPLY);
				return enqueueCall(message, new OrderResponseMapper(id, this));
			}
		}
	}

	/**
	 * Same as unsubscribeExecution for orders; the invalidated group stays in the orders map.
	 */
	public final void unsubscribeOrder(long id) {
		if (id > 0L) {
			DefaultEventMessage message = new DefaultEventMessage(EventType.ORDER);
			message.setAction(Action.UNSUBSCRIBE);
			message.setSnapshot(ReplyMode.NOP);
			Expirable group = getOrder(id, false);
			if (group != null) {
				group.invalidate();
			}

			executeRequest(message);
		}
	}

	/**
	 * Same flow as subscribeExecution, using the positions map, a CustomEventMessage for POSITION
	 * and PositionResponseMapper.
	 */
	@Override
	public final Promise<RiskGroup> subscribePosition(long id) {
		if (id <= 0L) {
			return Promise.completed((RiskGroup)null);
		} else {
			RiskGroup group = getPosition(id, false);
			if (group != null && group.matches(id)) {
				return Promise.completed(group);
			} else {
				CustomEventMessage message = new CustomEventMessage(EventType.POSITION);
				message.setAction(Action.SUBSCRIBE);
				message.setSnapshot(ReplyMode.REPLY);
				return enqueueCall(message, new PositionResponseMapper(id, this));
			}
		}
	}

	/**
	 * Same flow as subscribeExecution, using the statements map, a StatementMessage and
	 * StatementResponseMapper.
	 */
	@Override
	public final Promise<StatementGroup> subscribeStatement(long id) {
		if (id <= 0L) {
			return Promise.completed((StatementGroup)null);
		} else {
			StatementGroup group = getStatement(id, false);
			if (group != null && group.matches(id)) {
				return Promise.completed(group);
			} else {
				StatementMessage message = new StatementMessage();
				message.setAction(Action.SUBSCRIBE);
				message.setSnapshot(ReplyMode.REPLY);
				return enqueueCall(message, new StatementResponseMapper(id, this));
			}
		}
	}

	/**
	 * TradeType and ChargeType go by code under "side" and "type". The occurTime bounds are
	 * optional, and the request goes to getCashflowIterator decoded with AccountTypeToken.
	 */
	@Override
	public final Promise queryPositions(TradeType side, ChargeType type, Long occurTimeFrom, Long occurTimeTo, Long id, int limit) {
		HashMap params = MapUtils.newHashMap(8);
		if (id != null) {
			params.put("id", id);
		}

		if (side != null) {
			params.put("side", side.code);
		}

		if (type != null) {
			params.put("type", type.code);
		}

		if (occurTimeFrom != null) {
			params.put("occurTimeFrom", occurTimeFrom);
		}

		if (occurTimeTo != null) {
			params.put("occurTimeTo", occurTimeTo);
		}

		if (limit > DEFAULT_VALUE) {
			params.put("limit", limit);
		}

		Promise promise = new Promise();
		((TradingService)api).getCashflowIterator(params).enqueue(new ResponseCallback(promise, (new AccountTypeToken()).getType()));
		return promise;
	}

	/**
	 * Precondition: period is non-null, since period.encode is called first. Because the key
	 * combines id and period, one id watched at two periods gets two separate entries, and each
	 * created group keeps both id and period.
	 */
	public final PerformanceGroup getQuoteLevel(long id, HistoryPeriod period, boolean create) {
		long encoded = period.encode(id);
		Long key = encoded;
		PerformanceGroup group = (PerformanceGroup)quoteLevels.get(key);
		if (group == null && create) {
			PerformanceGroup created = new PerformanceGroup(id, period, this);
			group = created;
			Object existing = quoteLevels.putIfAbsent(encoded, created);
			if (existing != null) {
				group = (PerformanceGroup)existing;
			}
		}

		return group;
	}

	/**
	 * Stream-style subscription with no id. Replies go through a CallbackAdapter that decodes them
	 * as QuotationResponse, and a ResultStream is returned instead of a Promise.
	 */
	public final ResultStream subscribeQuoteLevel() {
		TypeToken token = new QuoteLevelEventTypeToken();
		QuoteLevelMessage message = new QuoteLevelMessage();
		message.setAction(Action.SUBSCRIBE);
		message.setSnapshot(ReplyMode.REPLY);
		return enqueueCall(message, new CallbackAdapter(10, this, token.getType()));
	}

	/**
	 * Needs id > 0 and a non-null period, or it completes with null at once.
	 */
	@Override
	public final Promise<PerformanceGroup> subscribeQuoteLevel(long id, HistoryPeriod period) {
		if (id > 0L && period != null) {
			PerformanceGroup group = getQuoteLevel(id, period, false);
			// On a cache miss, every quote-level entry is first walked with RecordDispatcher(this,
			// 0) before the subscribe path is taken.
			if (group == null) {
				RecordDispatcher dispatcher = new RecordDispatcher(this, 0);
				quoteLevels.forEach(dispatcher);
			}

			// the cached group is reused only for the same period and a matching key
			if (group != null && (group.calendar != period || !group.matches(period.encode(id)))) {
				group = null;
			}

			if (group != null) {
				return Promise.completed(group);
			} else {
				// The message carries the period's code as its interval, while id and period go to
				// PerformanceResponseMapper.
				PerformanceMessage message = new PerformanceMessage();
				message.setSnapshot(ReplyMode.REPLY);
				message.setAction(Action.SUBSCRIBE);
				message.setInterval(period.code);
				return enqueueCall(message, new PerformanceResponseMapper(id, period, this));
			}
		} else {
			return Promise.completed((PerformanceGroup)null);
		}
	}

	/**
	 * Same as unsubscribeExecution for positions; the invalidated group stays in the positions
	 * map.
	 */
	public final void unsubscribePosition(long id) {
		if (id > 0L) {
			CustomEventMessage message = new CustomEventMessage(EventType.POSITION);
			message.setAction(Action.UNSUBSCRIBE);
			message.setSnapshot(ReplyMode.NOP);
			Expirable group = getPosition(id, false);
			if (group != null) {
				group.invalidate();
			}

			executeRequest(message);
		}
	}

	/**
	 * Same as unsubscribeExecution for statements; the invalidated group stays in the statements
	 * map.
	 */
	public final void unsubscribeStatement(long id) {
		if (id > 0L) {
			StatementMessage message = new StatementMessage();
			message.setAction(Action.UNSUBSCRIBE);
			message.setSnapshot(ReplyMode.NOP);
			Expirable group = getStatement(id, false);
			if (group != null) {
				group.invalidate();
			}

			executeRequest(message);
		}
	}

	/**
	 * Unlike the other unsubscribe methods there is no id > 0 check, only a null check on period.
	 * Order: invalidate the cached group, send UNSUBSCRIBE with the period's interval code, then
	 * remove the entry keyed by period.encode(id), so the next subscribe must go to the server.
	 */
	public final void unsubscribeQuoteLevel(long id, HistoryPeriod period) {
		if (period != null) {
			Expirable group = getQuoteLevel(id, period, false);
			if (group != null) {
				group.invalidate();
			}

			PerformanceMessage message = new PerformanceMessage();
			message.setSnapshot(ReplyMode.NOP);
			message.setAction(Action.UNSUBSCRIBE);
			message.setInterval(period.code);
			executeRequest(message);
			Long key = period.encode(id);
			quoteLevels.remove(key);
		}
	}

	/**
	 * The superclass reset runs first. Each map is then walked with its own consumer before that
	 * map is cleared, so consumers still see every entry. With clear=false, all five maps keep
	 * their entries.
	 */
	@Override
	public final void resetState(boolean clear) {
		super.resetState(clear);
		RecordDispatcher quoteLevelDispatcher = new RecordDispatcher(this, 0);
		quoteLevels.forEach(quoteLevelDispatcher);
		// quoteLevels is cleared right after its own walk; the other maps are cleared only after
		// all their walks are done.
		if (clear) {
			quoteLevels.clear();
		}

		PairAction orderAction = new PairAction(this, 1);
		orders.forEach(orderAction);

		RecordDispatcher positionDispatcher = new RecordDispatcher(this, 1);
		positions.forEach(positionDispatcher);

		RemovalConsumer statementConsumer = new RemovalConsumer(this);
		statements.forEach(statementConsumer);

		DispatchConsumer executionConsumer = new DispatchConsumer(this, 2);
		executions.forEach(executionConsumer);
		if (clear) {
			orders.clear();
			executions.clear();
		}

		if (clear) {
			statements.clear();
			positions.clear();
		}

	}

	/**
	 * Same optional-parameter scheme as searchTrades, with OpenClose sent by code as "executeType"
	 * and the execute-time bounds. Decoded with ExecutionListTypeToken.
	 */
	@Override
	public final Promise searchExecutions(int contractId, Direction side, OpenClose executeType, Long executeTimeFrom, Long executeTimeTo, Long id, int limit) {
		HashMap params = MapUtils.newHashMap(8);
		if (id != null) {
			params.put("id", id);
		}

		if (contractId > DEFAULT_VALUE) {
			params.put("contractId", contractId);
		}

		if (side != null) {
			params.put("side", side.code);
		}

		if (executeTimeFrom != null) {
			params.put("executeTimeFrom", executeTimeFrom);
		}

		if (executeType != null) {
			params.put("executeType", executeType.code);
		}

		if (executeTimeTo != null) {
			params.put("executeTimeTo", executeTimeTo);
		}

		if (limit > DEFAULT_VALUE) {
			params.put("limit", limit);
		}

		Promise promise = new Promise();
		((TradingService)api).getExecutionIterator(params).enqueue(new ResponseCallback(promise, (new ExecutionListTypeToken()).getType()));
		return promise;
	}

	/**
	 * Delegates to a Fetcher bound to this client, passing a DialogAction built with the fetcher
	 * and 11, and returns the fetcher's Promise.
	 */
	@Override
	public final Promise queryAll() {
		Fetcher fetcher = new Fetcher(this);
		DialogAction action = new DialogAction(fetcher, 11);
		return fetcher.fetch(action);
	}

	/**
	 * Sends the list through liquidatePositions, decoded as responseType.
	 */
	@Override
	public final Promise queryAccountInfo(ObjectList list) {
		Promise promise = new Promise();
		((TradingService)api).liquidatePositions(list).enqueue(new ResponseCallback(promise, responseType));
		return promise;
	}

	/**
	 * Same shape as queryAll, but with a ListenerAdapter built with 12 as the action given to
	 * fetch.
	 */
	@Override
	public final Promise reloadAll() {
		Fetcher fetcher = new Fetcher(this);
		ListenerAdapter listener = new ListenerAdapter(fetcher, 12);
		return fetcher.fetch(listener);
	}

	@Quote(EventType.EXECUTION)
	public void onExecutionEvent(ExecutionResponse event) {
		DispatchRunnable task = new DispatchRunnable(6, this, event);
		submitFirst(task);
	}

	@Quote(EventType.ORDER)
	public void onOrderEvent(DepthResponse event) {
		DispatchRunnable task = new DispatchRunnable(7, this, event);
		submitFirst(task);
	}

	@Quote(EventType.POSITION)
	public void onPositionEvent(AccountResponse event) {
		DispatchRunnable task = new DispatchRunnable(5, this, event);
		submitFirst(task);
	}

	/**
	 * Uses the k0.task DispatchRunnable rather than the app.work one, with the same tag 7 as
	 * onOrderEvent.
	 */
	@Quote(EventType.STATEMENT)
	public void onStatementEvent(StatementResponse event) {
		k0.task.DispatchRunnable task = new k0.task.DispatchRunnable(7, this, event);
		submitFirst(task);
	}

	/**
	 * Wrapped in a TaskRunnable with tag 10, the same number given to the CallbackAdapter in
	 * subscribeQuoteLevel().
	 */
	@Quote(EventType.QUOTE_LEVEL)
	public void onQuoteLevelEvent(QuotationResponse event) {
		TaskRunnable task = new TaskRunnable(10, this, event);
		submitFirst(task);
	}

	/**
	 * Wrapped in a DispatchTask with tag 5.
	 */
	@Quote(EventType.PERFORMANCE)
	public void onPerformanceEvent(PerformanceResponse event) {
		DispatchTask task = new DispatchTask(5, this, event);
		submitFirst(task);
	}
}
