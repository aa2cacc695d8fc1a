/*
 * Keeps cached market-data hubs in concurrent maps, sends subscribe and unsubscribe requests for
 * them, and hands pushed updates to keyed task submission. Each subscribe method first looks up
 * its cached entry without creating one and returns it as an already-resolved promise when it
 * still matches; otherwise it sends a SUBSCRIBE request in REPLY mode through enqueueCall with a
 * request object. Each unsubscribe method sends an UNSUBSCRIBE request in NOP mode through
 * executeRequest and invalidates the cached entry, and the per-contract ones also remove it from
 * its map. resetState walks every map with a consumer and empties the maps only when going
 * offline.
 */
package app.market.request;

import java.util.concurrent.ConcurrentHashMap;

import k0.api.ApiClient;
import app.collect.ObjectList;
import k0.quote.Quote;
import app.http.dispatch.DispatchTask;
import app.market.ChartCache;
import app.market.ChartUpdate;
import app.market.DepthHub;
import app.market.DepthUpdate;
import app.market.EvaluationHub;
import app.market.EvaluationSnapshot;
import app.market.QuoteSnapshot;
import app.market.RateHub;
import app.market.RateSnapshot;
import app.market.TickHub;
import app.market.TickUpdate;
import app.order.Timeframe;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;
import app.service.Reload;
import app.subscription.ChartSubscription;
import app.subscription.DepthSubscription;
import app.subscription.EvaluationSubscription;
import app.subscription.QuoteSubscription;
import app.subscription.RateSubscription;
import app.subscription.TickSubscription;
import k0.task.DispatchRunnable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.trading.data.ChartSet;
import app.trading.data.TickSet;
import app.trading2.RecordDispatcher;
import app.work.TaskRunnable;
import app.concurrent.Promise;

public class PricingFeed extends ApiClient<PricingApi> implements Reload {

	/**
	 * Serves two roles: contract ids at or below it are rejected, and it is the only key used in
	 * the single-entry maps (statusEntries, singleEntries, orderEntries).
	 */
	public static final int ZERO_VALUE = 0;

	public PricingFeed() {
		super("pricing", PricingApi.class);
	}

	/**
	 * Only ever cleared in resetState or stripped of key ZERO_VALUE in unsubscribeInstrument.
	 */
	public final ConcurrentHashMap orderEntries = MapUtils.newConcurrentMap(2);
	/**
	 * Holds at most one EvaluationHub, under key ZERO_VALUE.
	 */
	public final ConcurrentHashMap statusEntries = MapUtils.newConcurrentMap(2);
	/**
	 * Maps chartType.encode(contractId) to a ChartCache, so one contract can hold one entry per
	 * timeframe.
	 */
	public final ConcurrentHashMap chartEntries = MapUtils.newConcurrentMap(4);
	/**
	 * Maps contract id to a TickHub, filled by subscribeDepth and getDepthEntry.
	 */
	public final ConcurrentHashMap depthEntries = MapUtils.newConcurrentMap(4);
	/**
	 * Maps contract id to a DepthHub, filled by subscribeQuote and getQuoteEntry.
	 */
	public final ConcurrentHashMap quoteEntries = MapUtils.newConcurrentMap(4);
	/**
	 * Holds at most one RateHub, under key ZERO_VALUE.
	 */
	public final ConcurrentHashMap singleEntries = MapUtils.newConcurrentMap(2);

	/* Public Methods */

	@Quote(EventType.CHART)
	public void onChartEvent(ChartUpdate chart) {
		// Each pushed event is wrapped together with this feed and its payload, then submitted
		// under a fixed key for its kind; the integer arguments are passed on unchanged.
		var item = new DispatchRunnable(5, this, chart);
		this.submitKeyed("chart", item, 3);
	}

	@Quote(EventType.DEPTH)
	public void onDepthEvent(DepthUpdate depth) {
		var item = new DispatchTask(3, this, depth);
		this.submitKeyed("depth", item, 1);
	}

	@Quote(EventType.QUOTE)
	public void onQuoteEvent(QuoteSnapshot quote) {
		var item = new TaskRunnable(6, this, quote);
		this.submitKeyed("quote", item, 2);
	}

	@Quote(EventType.TICK)
	public void onTickEvent(TickUpdate tick) {
		var item = new DispatchRunnable(3, this, tick);
		this.submitKeyed("tick", item, 3);
	}

	@Quote(EventType.RATE)
	public void onRateEvent(RateSnapshot rate) {
		var item = new DispatchRunnable(4, this, rate);
		this.submitKeyed("rate", item, 1);
	}

	@Quote(EventType.EVALUATION)
	public void onEvaluationEvent(EvaluationSnapshot status) {
		// Evaluation updates use a listener-notification task instead of a numbered runnable.
		var item = new NotifyListenersTask(this, status);
		this.submitKeyed("evaluation", item, 1);
	}

	@Override
	public final Promise<ChartCache> subscribeChart(int contractId, Timeframe chartType, int limit) {
		// A non-positive id or missing timeframe resolves to null without sending anything.
		if (contractId <= ZERO_VALUE || chartType == null) {
			return Promise.resolved(null);
		}
		var cachedEntry = this.getChartEntry(contractId, chartType, false);
		// With no cached entry, the same consumer pass that resetState runs over chart entries is
		// applied to every remaining chart entry.
		if (cachedEntry == null) {
			this.chartEntries.forEach(new DispatchConsumer(this, 0));
		}
		// Reuse needs the same id and timeframe, a match on the encoded key, and enough cached
		// rows; for example batchSize 500 serves a limit of 200 but a limit of 1000 sends a new
		// request.
		if (cachedEntry != null && cachedEntry.id2 == contractId && cachedEntry.chartType == chartType && cachedEntry.matches(chartType.encode(contractId)) && cachedEntry.batchSize >= limit) {
			return Promise.resolved(cachedEntry);
		}
		// The request object always receives MAX_BATCH_SIZE as its batch size, while the limit
		// sent is the caller's, or DEFAULT_BATCH_SIZE when the caller passed zero or less.
		int batchSize = QuoteSnapshot.BatchLimits.MAX_BATCH_SIZE;
		if (limit <= 0) {
			limit = QuoteSnapshot.BatchLimits.DEFAULT_BATCH_SIZE;
		}
		var objRequest = new ChartSubscription();
		objRequest.setSnapshot(ReplyMode.REPLY);
		objRequest.setChartType(chartType.code);
		objRequest.setContractId(contractId);
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setLimit(limit);
		return enqueueCall(objRequest, new ChartRequest(this, contractId, chartType, batchSize, limit));
	}

	public final void unsubscribeChart(int contractId, Timeframe chartType) {
		if (contractId <= ZERO_VALUE || chartType == null) {
			return;
		}
		// The entry is invalidated first, then the unsubscribe is sent, and only then is it
		// removed under the same encoded key that getChartEntry uses.
		var entry = this.getChartEntry(contractId, chartType, false);
		if (entry != null) {
			entry.invalidate();
		}
		var objRequest = new ChartSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		objRequest.setChartType(chartType.code);
		objRequest.setContractId(contractId);
		this.executeRequest(objRequest);
		this.chartEntries.remove(chartType.encode(contractId));
	}

	public final void unsubscribeQuote(int contractId) {
		if (contractId <= ZERO_VALUE) {
			return;
		}
		// Quote entries hold DepthHub instances, so this unsubscribe uses the depth request type,
		// the same type subscribeQuote subscribes with.
		var objRequest = new DepthSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		objRequest.setContractId(contractId);
		this.executeRequest(objRequest);
		var entry = this.getQuoteEntry(contractId, false);
		if (entry != null) {
			entry.invalidate();
		}
		this.quoteEntries.remove(contractId);
	}

	public final void unsubscribeStatus() {
		var objRequest = new EvaluationSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		this.executeRequest(objRequest);
		// The singleton entry is invalidated but left in statusEntries; a later subscribeStatus
		// relies on matches(ZERO_VALUE) to decide whether it can still be reused.
		var entry = this.getStatusEntry(false);
		if (entry != null) {
			entry.invalidate();
		}
	}

	public final void unsubscribeSummary() {
		var objRequest = new RateSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		this.executeRequest(objRequest);
		// As with the status entry, the RateHub is invalidated but not removed from singleEntries.
		var entry = this.getSummaryEntry(false);
		if (entry != null) {
			entry.invalidate();
		}
	}

	public final void unsubscribeDepth(int contractId) {
		if (contractId <= ZERO_VALUE) {
			return;
		}
		// Depth entries hold TickHub instances, so this unsubscribe uses the tick request type,
		// the same one subscribeDepth sends.
		var objRequest = new TickSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		objRequest.setContractId(contractId);
		this.executeRequest(objRequest);
		var entry = this.getDepthEntry(contractId, false);
		if (entry != null) {
			entry.invalidate();
		}
		this.depthEntries.remove(contractId);
	}

	@Override
	public final Promise subscribeInstrument(ObjectList objSymbols) {
		// A null or empty symbol list resolves to null with no request.
		if (ListUtils.isEmptyList(objSymbols)) {
			return Promise.resolved(null);
		}
		var objRequest = new QuoteSubscription();
		objRequest.setContractIds(objSymbols);
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setSnapshot(ReplyMode.REPLY);
		return enqueueCall(objRequest, new QuoteRequest(this, objSymbols));
	}

	@Override
	public final void unsubscribeInstrument(ObjectList objSymbols) {
		if (ListUtils.isEmptyList(objSymbols)) {
			return;
		}
		var objRequest = new QuoteSubscription();
		objRequest.setSnapshot(ReplyMode.NOP);
		objRequest.setAction(Action.UNSUBSCRIBE);
		objRequest.setContractIds(objSymbols);
		this.executeRequest(objRequest);
		// Drops the ZERO_VALUE entry of orderEntries whichever symbols were passed.
		var entryCache = this.orderEntries.remove(ZERO_VALUE);
	}

	@Override
	public final Promise<EvaluationHub> subscribeStatus() {
		var entry = this.getStatusEntry(false);
		if (entry != null && entry.matches(ZERO_VALUE)) {
			return Promise.resolved(entry);
		}
		var objRequest = new EvaluationSubscription();
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setSnapshot(ReplyMode.REPLY);
		return enqueueCall(objRequest, new EvaluationRequest(this));
	}

	@Override
	public final Promise<DepthHub> subscribeQuote(int contractId) {
		if (contractId <= ZERO_VALUE) {
			return Promise.resolved(null);
		}
		var entry = this.getQuoteEntry(contractId, false);
		if (entry == null) {
			// A cache miss first runs the same consumer pass over quote entries that resetState
			// uses.
			this.quoteEntries.forEach(new IndexConsumer(this));
		}
		if (entry != null && entry.matches(contractId)) {
			return Promise.resolved(entry);
		}
		var objRequest = new DepthSubscription();
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setSnapshot(ReplyMode.REPLY);
		objRequest.setContractId(contractId);
		return enqueueCall(objRequest, new DepthRequest(contractId, this));
	}

	@Override
	public final Promise<RateHub> subscribeSummary() {
		var entry = this.getSummaryEntry(false);
		if (entry != null && entry.matches(ZERO_VALUE)) {
			return Promise.resolved(entry);
		}
		var objRequest = new RateSubscription();
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setSnapshot(ReplyMode.REPLY);
		return enqueueCall(objRequest, new RateRequest(this));
	}

	@Override
	public final Promise<TickHub> subscribeDepth(int contractId, int limit) {
		if (contractId <= ZERO_VALUE) {
			return Promise.resolved(null);
		}
		var cachedEntry = this.getDepthEntry(contractId, false);
		if (cachedEntry == null) {
			// A cache miss first runs the same dispatcher pass over depth entries that resetState
			// uses.
			this.depthEntries.forEach(new RecordDispatcher(this, 2));
		}
		// A cached hub is reused only if it still matches the contract and holds at least the
		// requested number of rows.
		if (cachedEntry != null && cachedEntry.matches(contractId) && cachedEntry.batchSize >= limit) {
			return Promise.resolved(cachedEntry);
		}
		// As in subscribeChart, the batch size is fixed at the maximum and a non-positive limit
		// becomes the default.
		int batchSize = QuoteSnapshot.BatchLimits.MAX_BATCH_SIZE;
		if (limit <= 0) {
			limit = QuoteSnapshot.BatchLimits.DEFAULT_BATCH_SIZE;
		}
		var objRequest = new TickSubscription();
		objRequest.setSnapshot(ReplyMode.REPLY);
		objRequest.setAction(Action.SUBSCRIBE);
		objRequest.setContractId(contractId);
		objRequest.setLimit(limit);
		return enqueueCall(objRequest, new TickRequest(this, contractId, batchSize, limit));
	}

	@Override
	public final Promise fetchContractData(int contractId, Long lastRowId, int lastLimit) {
		// contractId is always sent; id is added only for a non-null lastRowId, and limit only
		// when positive, so lastLimit 0 omits it.
		var argumentMap = MapUtils.<String, Object>newHashMap(4);
		argumentMap.put("contractId", contractId);
		if (lastRowId != null) {
			argumentMap.put("id", lastRowId);
		}
		if (lastLimit > 0) {
			argumentMap.put("limit", lastLimit);
		}
		var objPromise = new Promise<TickSet>();
		// The TypeToken subclass supplies the TickSet type that the callback needs to decode the
		// reply; the promise is returned at once and is left to the callback to complete.
		var objCallback = new ContractHistoryHandler();
		this.api.tickIterator(argumentMap).enqueue(new ResponseCallback<>(objPromise, objCallback.getType()));
		return objPromise;
	}

	@Override
	public final Promise fetchChartHistory(Timeframe chartType, int contractId, Long lastRowId, int lastLimit) {
		var argumentMap = MapUtils.<String, Object>newHashMap(4);
		argumentMap.put("contractId", contractId);
		// chartType is read directly here, so callers must not pass null.
		argumentMap.put("chartType", chartType.code);
		if (lastRowId != null) {
			argumentMap.put("id", lastRowId);
		}
		if (lastLimit > 0) {
			argumentMap.put("limit", lastLimit);
		}
		var objPromise = new Promise<ChartSet>();
		var objCallback = new ChartHistoryHandler();
		this.api.chartIterator(argumentMap).enqueue(new ResponseCallback<>(objPromise, objCallback.getType()));
		return objPromise;
	}

	@Override
	public final void resetState(boolean registerOffline) {
		// The base reset runs first; orderEntries is then cleared in every case, while the other
		// maps are walked by their consumers and emptied only when registerOffline is true.
		super.resetState(registerOffline);
		this.orderEntries.clear();
		this.singleEntries.forEach(new DispatchConsumer(this, 1));
		this.statusEntries.forEach(new ReloadConsumer(this));
		if (registerOffline) {
			this.singleEntries.clear();
			this.statusEntries.clear();
		}
		this.chartEntries.forEach(new DispatchConsumer(this, 0));
		if (registerOffline) {
			this.chartEntries.clear();
		}
		this.depthEntries.forEach(new RecordDispatcher(this, 2));
		if (registerOffline) {
			this.depthEntries.clear();
		}
		this.quoteEntries.forEach(new IndexConsumer(this));
		if (registerOffline) {
			this.quoteEntries.clear();
		}
	}

	public final ChartCache getChartEntry(int contractId, Timeframe chartType, boolean createIfAbsent) {
		// Chart entries are keyed by contract and chart type together.
		int entryKey = chartType.encode(contractId);
		var entryInstance = (ChartCache) this.chartEntries.get(entryKey);
		if (entryInstance == null && createIfAbsent) {
			var newInstance = new ChartCache(contractId, this, chartType);
			// putIfAbsent settles races: if another thread stored an entry first, that entry is
			// returned and the new one is discarded, so every caller sees one instance per key.
			entryInstance = (ChartCache) this.chartEntries.putIfAbsent(entryKey, newInstance);
			return (entryInstance != null ? entryInstance : newInstance);
		}
		// With createIfAbsent false, a missing entry comes back as null.
		return entryInstance;
	}

	public final DepthHub getQuoteEntry(int contractId, boolean createIfAbsent) {
		var entryInstance = (DepthHub) this.quoteEntries.get(contractId);
		if (entryInstance == null && createIfAbsent) {
			var newInstance = new DepthHub(contractId, this);
			entryInstance = (DepthHub) this.quoteEntries.putIfAbsent(contractId, newInstance);
			// Same race handling as getChartEntry: the first stored instance always wins.
			return (entryInstance == null ? newInstance : entryInstance);
		}
		return entryInstance;
	}

	public final EvaluationHub getStatusEntry(boolean createIfAbsent) {
		var entryInstance = (EvaluationHub) this.statusEntries.get(ZERO_VALUE);
		if (entryInstance == null && createIfAbsent) {
			var newInstance = new EvaluationHub(this);
			// The singleton is stored under ZERO_VALUE, so concurrent creators end up sharing one
			// EvaluationHub.
			entryInstance = (EvaluationHub) this.statusEntries.putIfAbsent(ZERO_VALUE, newInstance);
			return (entryInstance == null ? newInstance : entryInstance);
		}
		return entryInstance;
	}

	public final RateHub getSummaryEntry(boolean createIfAbsent) {
		var entryInstance = (RateHub) this.singleEntries.get(ZERO_VALUE);
		if (entryInstance == null && createIfAbsent) {
			var newInstance = new RateHub(this);
			// Same pattern for the single RateHub stored under ZERO_VALUE.
			entryInstance = (RateHub) this.singleEntries.putIfAbsent(ZERO_VALUE, newInstance);
			return (entryInstance == null ? newInstance : entryInstance);
		}
		return entryInstance;
	}

	public final TickHub getDepthEntry(int contractId, boolean createIfAbsent) {
		var entryInstance = (TickHub) this.depthEntries.get(contractId);
		if (entryInstance == null && createIfAbsent) {
			var newInstance = new TickHub(contractId, this);
			// Same pattern as the other getters: the first stored TickHub for a contract wins.
			entryInstance = (TickHub) this.depthEntries.putIfAbsent(contractId, newInstance);
			return (entryInstance == null ? newInstance : entryInstance);
		}
		return entryInstance;
	}
}
