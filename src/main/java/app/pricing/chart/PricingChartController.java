/*
 * Loads and releases the data behind the pricing chart screen. On prepare or reload, loadChartData
 * waits on requests for contracts, instruments, account specs, usage limits, schedules and risk
 * data. It fills the PricingChartState and its item group, then attaches the quote, depth, tick
 * and chart streams. For intraday listings it also pulls candle history through fetchHistory.
 * onStop and onFinish release those streams. The static getters return the inherited queue,
 * resolver, scheduler, database and imageLoader fields, and several return the same field.
 */
package app.pricing.chart;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import app.model5.Candle;
import app.collect.IntHashMap;
import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.concurrent.Promise;
import app.order2.Position;
import app.data.DataPresenter;
import app.errors.StateException;
import app.trading.model.ExchangeLevel;
import app.marketdata.DataSource;
import app.trading.data.ChartSet;
import app.model2.Broker;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.InstrumentSchedule;
import app.model2.ProductSpec;
import app.market.ChartCache;
import app.market.ChartSubscriber;
import app.market.DepthHub;
import app.market.QuoteSnapshotHub;
import app.market.TickHub;
import app.model6.ItemGroup;
import app.order.Timeframe;
import app.order.UsageLimit;
import app.finance.Quote;
import app.repo.DataStore;
import app.result.ChartResult;
import trading.event.RiskGroup;
import app.trade.rows.SortableRow;
import app.order.api.Request;
import trading.api.AccountSession;
import api.service.EventHandler;
import app.service.Reload;
import app.trade.TradingApi;
import app.state.TransferState;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class PricingChartController extends DataPresenter {

    public static final Logger2 LOG8 = LoggerFactory.forClass(PricingChartController.class);

    public PricingChartController() {
        super("controller.pricing.chart");
    }

    public static EventHandler getTimeline(PricingChartController controller) {
        return controller.queue;
    }

    /**
     * getIndicators and getOverlays both return the same resolver field.
     */
    public static Reload getIndicators(PricingChartController controller) {
        return controller.resolver;
    }

    /**
     * getCandles, getCandleModel and getRange all return the same scheduler field.
     */
    public static TradingApi getCandles(PricingChartController controller) {
        return controller.scheduler;
    }

    public static TradingApi getCandleModel(PricingChartController controller) {
        return controller.scheduler;
    }

    public static Reload getOverlays(PricingChartController controller) {
        return controller.resolver;
    }

    public static AccountSession getPriceFeed(PricingChartController controller) {
        return controller.database;
    }

    public static DataStore getOrderStore(PricingChartController controller) {
        return controller.imageLoader;
    }

    public static TradingApi getRange(PricingChartController controller) {
        return controller.scheduler;
    }

    /** Stores changed order settings, such as a "don't ask again" flag of a chart order; runs on the task's thread. */
    public final void applySettings(PricingChartState state, app.order2.OrderSettings settings) {
        // The settings replace whatever loadChartData put into the item group's batch from
        // fetchItems. They are written under the id returned by database.getNextId().
        state.itemGroup.batch = settings;
        imageLoader.updateRecord(database.getNextId(), settings);
    }

    @Override public final void dispatch(Request request) {
        // The request is cast without a check, so it must be a PricingChartState. Only the item
        // group's settings are refreshed.
        PricingChartState state = (PricingChartState) request;
        state.itemGroup.settings = imageLoader.getSettings();
    }

    @Override public final void onPrepare(Request request) {
        // Passing true forces every item-group field to reload. FLEDGED is set only after a load
        // that does not throw, because a failure rethrows and skips the next line.
        loadChartData(request, true);
        request.setSource(TransferState.FLEDGED);
    }

    @Override public final void onStop(Request request) {
        PricingChartState state = (PricingChartState) request;
        // Releases the six stream holders on the state, one call for each.
        state.usageSource.detach();
        state.quoteHub.detach();
        state.tickHub.unsubscribe();
        state.chartSubscriber.close();
        state.depthHub.close();
        state.riskGroup.dispose();
    }

    @Override public final void onReload(Request requested, Object... args) {
        // Passing false reloads the listing, summary, items, record and batch only when the
        // request's source is not yet fledged. After a good load, the earlier values are kept.
        loadChartData(requested, false);
        requested.setSource(TransferState.FLEDGED);
    }

    @Override public final void onFinish(Request request) {
        PricingChartState state = (PricingChartState) request;
        // Releases the same six holders as onStop. Here tickHub is closed, chartSubscriber is
        // unsubscribed, and depthHub and riskGroup are detached.
        state.usageSource.detach();
        state.quoteHub.detach();
        state.tickHub.close();
        state.chartSubscriber.unsubscribe();
        state.depthHub.detach();
        state.riskGroup.detach();
    }

    /**
     * Returns a result with null data and false when the subscriber has no room, when no schedule
     * exists for the slot, or when the schedule has no first slot.
     */
    public final ChartResult<Candle> fetchHistory(PricingChartState state) {
        int contractId = state.contractId;
        ItemGroup itemGroup = state.itemGroup;
        int slot = state.slot;
        // Intraday listings use 1000 and any other timeframe uses 256. The same value is the page
        // size sent to the server and the size used to split the returned charts.
        int granularity = itemGroup.listing.getType() == Timeframe.INTRADAY ? 1000 : 256;
        Timeframe displayInterval = itemGroup.listing.getType().toDisplayable();
        ChartResult result = new ChartResult<>(null, false);
        ChartSubscriber subscriber = state.chartSubscriber;
        if (subscriber.hasRoom()) {
            List<InstrumentSchedule> allSchedules = state.schedules;
            // The slot is treated as 1-based, so slot 1 reads the first schedule.
            InstrumentSchedule schedule = (InstrumentSchedule) ListUtils.getOrNull(slot - 1, allSchedules);
            if (schedule != null) {
                List<Long> slots = schedule.getSlots();
                Long openTime = (Long) ListUtils.getOrNull(0, slots);
                if (openTime != null) {
                    // Keep loading while the latest quote is not older than the schedule's first slot.
                    Quote revisit = subscriber.getLatest();
                    while (subscriber.hasRoom() && revisit != null && revisit.getTimestamp() >= openTime) {
                        Long lastQuoteId = subscriber.getId();
                        Quote lastTick = subscriber.getLatest();
                        // The cursor is the subscriber's id if it has one, otherwise the latest
                        // quote's id, otherwise null. For example, a null id and a latest quote
                        // with id 42 give a cursor of 42.
                        Long cursor = lastQuoteId == null ? lastTick == null ? null : lastTick.getId() : lastQuoteId;
                        ChartSet data = (ChartSet) resolver.fetchChartHistory(displayInterval, contractId, cursor, granularity).get();
                        result = ChartResult.of(ListUtils.split(granularity, data.getCharts()), data.getNext());
                        // Each page is handed to the subscriber, whose new latest quote decides
                        // whether the loop goes on. The result holds only the last page fetched.
                        subscriber.update(result);
                        revisit = subscriber.getLatest();
                    }
                    return result;
                }
            }
        }
        return result;
    }

    public final void loadChartData(Request request, boolean reload) {
        // Every failure, checked or not, leaves through sneakyThrow unchanged, so callers see the
        // original exception.
        try {
            PricingChartState state = (PricingChartState) request;
            ItemGroup itemGroup = state.itemGroup;
            long requestTime = database.getNextId();
            // All four requests are started before any of them is waited on.
            Promise dataSourcePromise = queue.getActiveOrders();
            Promise accountSpecsFuture = scheduler.queryAll();
            Promise usageLimitFuture = scheduler.reloadAll();
            // This is a java.util.concurrent.Future, so its get near the end blocks until the risk
            // data arrives.
            Future riskFuture = scheduler.subscribePosition(requestTime);
            IntHashMap<FuturesContract> contracts = ((DataSource) dataSourcePromise.get()).getContracts();
            Map<Short, ProductSpec> instruments = ((DataSource) dataSourcePromise.get()).getInstruments();
            Broker broker = ((DataSource) dataSourcePromise.get()).getInstitution();
            Map<Short, LocalizedName> codes = ((DataSource) dataSourcePromise.get()).getInstrumentCodes();
            // onPrepare's true always forces a reload. Otherwise a request whose source is already
            // FLEDGED keeps the five item-group fields from its earlier load.
            boolean isDataExpired = reload || !request.getSource().isFledged();
            LinkedIntMap<Position> positions = Position.indexById(imageLoader.queryEntries(requestTime, contracts, instruments, codes));
            // Positions and settings are refreshed on every load, expired or not.
            itemGroup.settings = imageLoader.getSettings();
            state.positions = positions;
            if (isDataExpired) itemGroup.listing = imageLoader.loadListing(requestTime, positions);
            if (isDataExpired) itemGroup.summary = imageLoader.loadSummary(requestTime, broker);
            if (isDataExpired) itemGroup.items = imageLoader.getItems(requestTime);
            if (isDataExpired) itemGroup.state = imageLoader.findRecord(requestTime);
            if (isDataExpired) itemGroup.batch = imageLoader.fetchItems(requestTime, broker, positions);
            // The listing's contract must match a loaded position. Otherwise the source becomes
            // PENDING and a StateException ends the load before any stream is attached.
            Position position = state.findPosition(itemGroup.listing.getContractId());
            if (position == null) {
                request.setSource(TransferState.PENDING);
                throw new StateException("contract is null", null);
            }
            state.contractId = position.getId();
            state.usageSource.setSource((DataSource) dataSourcePromise.get());
            short instrumentId = position.getInstrumentId();
            ProductSpec instrument = (ProductSpec) ((DataSource) dataSourcePromise.get()).getInstruments().get(instrumentId);
            state.pricingDelay = ((DataSource) dataSourcePromise.get()).getPricingDelayInterval();
            // With no instrument spec, the exchange is null and the account-spec lookup below uses
            // a null key.
            state.exchange = instrument == null ? null : instrument.getExchange();
            ExchangeLevel exchangeLevel = (ExchangeLevel) MapUtils.getOrNull((Map) accountSpecsFuture.get(), state.exchange);
            state.schedules = (List) queue.getMarketItems(position.getId()).get();
            state.level = exchangeLevel == null ? null : exchangeLevel.getLevel();
            state.usageLimit = (UsageLimit) usageLimitFuture.get();
            java.util.Collection<FuturesContract> values = ((DataSource) dataSourcePromise.get()).getContractsFor(instrumentId).values();
            int count = values.size();
            HashSet<Integer> contractIds = new HashSet<>(count);
            state.rows = new ObjectList<>(count);
            // Only active positions on contracts of the same instrument become sortable rows.
            // Their ids form the set used for the snapshot subscription.
            for (Object object : values) {
                int i = ((FuturesContract) object).getId();
                Position current = state.positions.get(i);
                if (current != null && current.isActive()) {
                    state.rows.add(new SortableRow(current, itemGroup.summary));
                    contractIds.add(i);
                }
            }
            int granularity = itemGroup.listing.getType() == Timeframe.INTRADAY ? 1000 : 256;
            Timeframe displayInterval = itemGroup.listing.getType().toDisplayable();
            // History is fetched only for intraday listings, starting from slot 1.
            boolean fetchHistory = itemGroup.listing.getType() == Timeframe.INTRADAY;
            // Each channel is awaited in turn and then attached to its holder on the state.
            QuoteSnapshotHub snapshotChannel = (QuoteSnapshotHub) resolver.subscribeInstrument(new ObjectList<>(contractIds)).get();
            DepthHub orderBookChannel = (DepthHub) resolver.subscribeQuote(position.getId()).get();
            TickHub tickChannel = (TickHub) resolver.subscribeDepth(state.contractId, granularity).get();
            ChartCache series = (ChartCache) resolver.subscribeChart(position.getId(), displayInterval, granularity).get();
            state.quoteHub.attach(snapshotChannel);
            state.depthHub.attach(orderBookChannel);
            state.tickHub.attach(tickChannel);
            state.chartSubscriber.attach(series);
            if (fetchHistory) {
                state.slot = 1;
                fetchHistory(state);
            }
            // The risk subscription, started at the top, is awaited last.
            state.riskGroup.subscribe((RiskGroup) riskFuture.get());
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only marks the end of this path.
            throw sneakyThrow(thrown);
        }
    }

    /** Keeps the drawings of every symbol for the account. */
    public final void saveItems(java.util.List<app.order2.SymbolKey> items) {
        // The items are written under the id returned by database.getNextId().
        this.imageLoader.saveItems(this.database.getNextId(), items);
    }

    // Rethrows any exception, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed.
        // Because generics are erased, the cast does nothing at runtime and the throwable passes
        // through as is.
        throw (T) thrown;
    }

}
