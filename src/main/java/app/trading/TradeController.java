/*
 * Loads and releases the data behind the trade screen. loadTrades reads the active data source,
 * positions and stored settings, starts the account subscriptions, attaches the market hubs, then
 * fetches the first pages of chart history, orders and executions; onPrepare and onReload run it
 * and then mark the request fledged. onStop detaches the same subscribers, while onFinish closes
 * or disposes them. loadOlderItems, refreshPrice and loadOlderTicks extend loaded lists
 * afterwards. Every remote call is awaited with a blocking get(), so these methods must run off
 * the main thread.
 */
package app.trading;

import app.model5.Candle;
import app.finance.Quote;
import app.result.ChartResult;
import app.model2.Broker;
import app.model2.FuturesContract;
import app.model2.InstrumentSchedule;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.trading.data.ChartSet;
import app.collect.IntHashMap;
import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.data.DataPresenter;
import app.errors.StateException;
import app.service.Reload;
import app.market.ChartCache;
import app.market.ChartSubscriber;
import app.market.DepthHub;
import app.market.EvaluationHub;
import app.market.QuoteSnapshotHub;
import app.market.QuoteSnapshotSubscriber;
import app.market.RateHub;
import app.market.RateSubscriber;
import app.market.TickHub;
import app.marketdata.DataSource;
import app.order.Exchange;
import app.order.StopType;
import app.order.Timeframe;
import app.order.UsageLimit;
import app.order.api.Request;
import app.order.panel.OrderSpec;
import app.result.ListResult;
import app.order2.Position;
import app.types.GenericPair;
import app.model6.ItemGroup;
import app.state.TransferState;
import trading.event.DepthGroup;
import trading.event.DepthSubscriber;
import trading.event.QuoteGroup;
import trading.event.QuoteSubscriber;
import trading.event.RiskGroup;
import trading.event.StatementGroup;
import app.trading.model.ExchangeLevel;
import app.trade.TradingApi;
import app.order2.OrderSettings;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import lombok.SneakyThrows;
import app.logging.Logger2;
import app.logging.LoggerFactory;
import app.concurrent.Promise;

public class TradeController extends DataPresenter
{
  public static final Logger2 LOG5 = LoggerFactory.create(TradeController.class);

  public TradeController()
  {
    super("controller.trading.trade");
  }

  /** The trading service the order tasks send through. */
  public static TradingApi getTradingApi(TradeController controller)
  {
    // Hands out the scheduler field, which receives the order, position, statement and execution
    // queries.
    return controller.scheduler;
  }

  /** Stores changed order settings, such as a "don't ask again" flag; runs on the task's thread. */
  public final void applySettings(OrderModel model, OrderSettings settings)
  {
    model.itemGroup.batch = settings;
    // The settings are persisted under database.getNextId(), the same key loadTrades reads the
    // group from.
    this.imageLoader.updateRecord(this.database.getNextId(), settings);
  }

  @Override
  public final void dispatch(Request request)
  {
    ((OrderModel)request).itemGroup.settings = this.imageLoader.getSettings();
  }

  @Override
  public final void onPrepare(Request request)
  {
    // A true reload makes loadTrades reload every part of the item group. The fledged mark is set
    // only after loading succeeds, so a failing load leaves the request pending.
    this.loadTrades(request, true);
    request.setSource(TransferState.FLEDGED);
  }

  @Override
  public final void onReload(Request request, Object... params)
  {
    // Passing false reloads the group's listing, summary, items, state and batch only when the
    // request is not already fledged. Otherwise only settings, positions and subscriptions are
    // refreshed.
    this.loadTrades(request, false);
    request.setSource(TransferState.FLEDGED);
  }

  @Override
  public final void onStop(Request request)
  {
    OrderModel s = (OrderModel)request;

    // Each subscriber is detached or unsubscribed rather than closed, unlike onFinish which closes
    // or disposes them.
    s.marketSubscription.detach();
    s.quoteSnapshotSubscriber.unsubscribe();
    s.tickSubscriber.unsubscribe();
    s.depthHub.detach();

    RateSubscriber rateSubscriber = s.rateSubscriber;

    // rateHub is checked and removed under the subscriber's lock, so it cannot change between the
    // null check and the removal. removeSubscriber gets false here and true in onFinish.
    synchronized(rateSubscriber)
    {
      RateHub rateHub = rateSubscriber.rateHub;

      if(rateHub != null)
      {
        rateHub.removeSubscriber(rateSubscriber, false);
      }
    }

    s.evaluationHub.detach();
    s.depthSubscriber.detach();
    s.quoteSubscriber.detach();
    s.statementGroup.detach();
    s.riskGroup.detach();
    s.chartSubscriber.unsubscribe();
    // The order spec drops its order and order item and is marked valid again.
    OrderSpec i = s.orderSpec;
    i.order = null;
    i.orderItem = null;
    i.valid = true;
  }

  @Override
  public final void onFinish(Request request)
  {
    OrderModel s = (OrderModel)request;

    s.marketSubscription.detach();
    s.quoteSnapshotSubscriber.unsubscribe();
    s.tickSubscriber.close();
    s.depthHub.close();

    RateSubscriber rateSubscriber = s.rateSubscriber;

    synchronized(rateSubscriber)
    {
      RateHub rateHub = rateSubscriber.rateHub;

      if(rateHub != null)
      {
        rateHub.removeSubscriber(rateSubscriber, true);
      }
    }

    s.evaluationHub.close();
    s.depthSubscriber.dispose();
    s.quoteSubscriber.dispose();
    s.statementGroup.dispose();
    s.riskGroup.dispose();
    s.chartSubscriber.close();
    OrderSpec spec = s.orderSpec;
    spec.order = null;
    spec.orderItem = null;
    spec.valid = true;
  }

  @SneakyThrows
  public final GenericPair loadOlderItems(OrderModel s)
  {
    int contractId = s.contractId;
    ItemGroup group = s.itemGroup;
    Timeframe timeframe = group.listing.getType();
    int pageSize;

    // Intraday listings page 1000 entries at a time and every other timeframe 256, the same rule
    // loadTrades uses.
    if(timeframe == Timeframe.INTRADAY)
    {
      pageSize = 1000;
    }
    else
    {
      pageSize = 256;
    }

    Timeframe displayTimeframe = group.listing.getType().toDisplayable();
    int index = s.pageState.index;
    GenericPair result = new GenericPair<>(null, false);
    ChartSubscriber chartSubscriber = s.chartSubscriber;

    if(chartSubscriber.hasRoom())
    {
      List<InstrumentSchedule> schedules = s.schedules;
      index--;
      // The index is decremented before lookup, so pageState.index 1 reads schedules[0]. A missing
      // schedule returns (null, false).
      InstrumentSchedule schedule = (InstrumentSchedule)ListUtils.getOrNull(index, schedules);

      if(schedule != null)
      {
        // The first slot of the schedule is the cut-off. Pages are fetched while the subscriber
        // has room and its latest quote's timestamp is at or after that slot.
        Long start = (Long)ListUtils.getOrNull(0, schedule.getSlots());

        if(start != null)
        {
          for(Quote latest = chartSubscriber.getLatest(); chartSubscriber.hasRoom() && latest != null && latest.getTimestamp() >= start; latest = chartSubscriber.getLatest())
          {
            Long fromId = chartSubscriber.getId();
            Quote current = chartSubscriber.getLatest();

            if(fromId == null)
            {
              // The fetch starts from the subscriber's stored id, falling back to the latest
              // quote's id.
              fromId = current == null ? null : current.getId();
            }

            ChartSet chartSet = (ChartSet)this.resolver.fetchChartHistory(displayTimeframe, contractId, fromId, pageSize).get();
            ChartResult page = ChartResult.of(ListUtils.split(pageSize, chartSet.getCharts()), chartSet.getNext());
            result = new GenericPair<>(page.candles, page.id);
            // Each page is pushed into the subscriber, which changes what getLatest returns for
            // the next loop test. The method returns only the last page fetched.
            chartSubscriber.update(page);
          }

          return result;
        }
      }
    }

    return result;
  }

  @SneakyThrows
  public final void refreshPrice(OrderModel s, boolean append)
  {
    DepthSubscriber depthSubscriber = s.depthSubscriber;
    // Appending continues from the stored subscriptionId, while a fresh load starts from null and
    // replaces the group's entries instead of adding to them.
    Long subscriptionId = !append ? null : depthSubscriber.subscriptionId;
    int pageSize = getSettings().pageSize;
    app.response.Order page = (app.response.Order)this.scheduler.queryOrders(subscriptionId, pageSize).get();
    GenericPair pair = new GenericPair<>(page.getNext(), ListUtils.split(pageSize, page.getOrders()).second);
    // The next-page cursor is stored even when the group is null, so later appends continue from
    // it.
    depthSubscriber.subscriptionId = (Long) pair.first;
    DepthGroup group = depthSubscriber.group;

    if(group != null)
    {
      if(!append)
      {
        group.setEntries((List) pair.second);
      }
      else
      {
        group.addEntries((List) pair.second);
      }
    }
  }

  @SneakyThrows
  public final void loadTrades(Request request, boolean reload)
  {
    OrderModel s = (OrderModel)request;
    ItemGroup group = s.itemGroup;
    // This id is the key for every imageLoader read and for the scheduler subscriptions below.
    long nextId = this.database.getNextId();
    Promise source = this.queue.getActiveOrders();
    IntHashMap<FuturesContract> contracts = ((DataSource)source.get()).getContracts();
    Map<Short, ProductSpec> instruments = ((DataSource)source.get()).getInstruments();
    Broker institution = ((DataSource)source.get()).getInstitution();
    Map<Short, LocalizedName> instrumentCodes = ((DataSource)source.get()).getInstrumentCodes();
    LinkedIntMap<Position> positions = Position.indexById(this.imageLoader.queryEntries(nextId, contracts, instruments, instrumentCodes));
    // Parts are reloaded when a reload is requested or the request is not yet fledged. The order
    // matters: offsetFlag reads group.batch, which is loaded just before.
    boolean full = reload || !request.getSource().isFledged();
    group.settings = this.imageLoader.getSettings();
    s.positions = positions;

    if(full)
    {
      group.listing = this.imageLoader.loadListing(nextId, positions);
    }

    if(full)
    {
      group.summary = this.imageLoader.loadSummary(nextId, institution);
    }

    if(full)
    {
      group.items = this.imageLoader.getItems(nextId);
    }

    if(full)
    {
      group.state = this.imageLoader.findRecord(nextId);
    }

    if(full)
    {
      group.batch = this.imageLoader.fetchItems(nextId, institution, positions);
    }

    if(full)
    {
      s.orderSpec.offsetFlag = group.batch.getPortfolioType();
    }

    if(full)
    {
      s.orderSpec.stopType = StopType.MKT_LMT;
    }

    // This relies on group.listing, which comes from a previous load when full is false.
    Position position = s.findPosition(group.listing.getContractId());

    if(position == null)
    {
      // Without a matching position the request is set to PENDING and the load aborts. The callers
      // never reach their setSource(FLEDGED).
      request.setSource(TransferState.PENDING);
      throw new StateException("contract is null", null);
    }

    s.contractId = position.getRelatedId();
    s.marketSubscription.setSource((DataSource)source.get());
    Integer contractId = s.contractId;
    int contractIdValue = contractId;
    // All four subscriptions are started before any get(), so they can run concurrently and are
    // then awaited in turn.
    Future depthFuture = this.scheduler.subscribeOrder(nextId);
    Future riskFuture = this.scheduler.subscribePosition(nextId);
    Future statementFuture = this.scheduler.subscribeStatement(nextId);
    Future quoteFuture = this.scheduler.subscribeExecution(nextId);
    s.depthSubscriber.subscribe((DepthGroup)depthFuture.get());
    s.riskGroup.subscribe((RiskGroup)riskFuture.get());
    s.statementGroup.subscribe((StatementGroup)statementFuture.get());
    QuoteSubscriber quoteSubscriber = s.quoteSubscriber;
    QuoteGroup quoteGroup = (QuoteGroup)quoteFuture.get();

    synchronized(quoteSubscriber)
    {
      // The group is set and the listener added under the subscriber's lock. A null group leaves
      // no listener registered.
      quoteSubscriber.group = quoteGroup;

      if(quoteSubscriber.group != null)
      {
        quoteGroup.addListener(quoteSubscriber);
      }
    }

    s.rateSubscriber.attach((RateHub)this.resolver.subscribeSummary().get());
    s.depthHub.attach((DepthHub)this.resolver.subscribeQuote(contractIdValue).get());
    s.evaluationHub.attach((EvaluationHub)this.resolver.subscribeStatus().get());
    short instrumentId = position.getInstrumentId();
    // Both queries start here and are awaited only below, after the instrument lookup.
    Promise levels = this.scheduler.queryAll();
    Promise usageLimit = this.scheduler.reloadAll();
    ProductSpec spec = (ProductSpec)((DataSource)source.get()).getInstruments().get(instrumentId);
    s.pricingDelayInterval = ((DataSource)source.get()).getPricingDelayInterval();
    Exchange exchange = spec == null ? null : spec.getExchange();
    ExchangeLevel level = (ExchangeLevel)MapUtils.getOrNull((Map)levels.get(), exchange);
    // With an unknown instrument the exchange is null, and s.exchange becomes null unless the
    // level map has a null key.
    s.exchange = level != null ? level.getLevel() : null;
    s.usageLimit = (UsageLimit)usageLimit.get();
    Timeframe timeframe = group.listing.getType();
    Timeframe intraday = Timeframe.INTRADAY;
    int pageSize;

    if(timeframe == intraday)
    {
      pageSize = 1000;
    }
    else
    {
      pageSize = 256;
    }

    Timeframe displayTimeframe = group.listing.getType().toDisplayable();
    boolean isIntraday = group.listing.getType() == intraday;
    // Schedules are loaded before the intraday branch because loadOlderItems reads them.
    s.schedules = (List)this.queue.getMarketItems(contractIdValue).get();
    s.tickSubscriber.attach((TickHub)this.resolver.subscribeDepth(contractIdValue, pageSize).get());
    s.chartSubscriber.attach((ChartCache)this.resolver.subscribeChart(contractIdValue, displayTimeframe, pageSize).get());
    QuoteSnapshotSubscriber snapshotSubscriber = s.quoteSnapshotSubscriber;
    Reload feed = this.resolver;
    ObjectList ids = new ObjectList<>(1);
    ids.add(contractId);
    snapshotSubscriber.attach((QuoteSnapshotHub)feed.subscribeInstrument(ids).get());

    if(isIntraday)
    {
      // Index 1 makes loadOlderItems page back to the start of the first schedule.
      s.pageState.index = 1;
      this.loadOlderItems(s);
    }

    // A fresh load replaces any order entries rather than appending to them.
    this.refreshPrice(s, false);
    QuoteSubscriber limitSubscriber = s.quoteSubscriber;
    ListResult limits = (ListResult)this.scheduler.queryContracts().get();
    // Executions are capped at a first page of 1000. If no quote group was subscribed, they are
    // dropped.
    GenericPair pair = new GenericPair<>(limits.getNext(), ListUtils.split(1000, limits.getExecutions()).second);
    QuoteGroup limitGroup = limitSubscriber.group;

    if(limitGroup == null)
    {
      return;
    }

    limitGroup.setEntries((List) pair.second);
  }

  /** Pages older ticks into the trend chart's tick hub (before its first kept tick). */
  @SneakyThrows
  public final void loadOlderTicks(OrderModel s)
  {
    TickHub hub = s.tickSubscriber.hub;
    if(hub == null) return;
    // The first key of the hub's ticks is the cursor, and it is null when the hub holds no ticks.
    // The fetched page size is the hub's batchSize.
    Long first = hub.ticks == null || hub.ticks.isEmpty() ? null : hub.ticks.firstKey();
    app.trading.data.TickSet page = (app.trading.data.TickSet)this.resolver.fetchContractData(s.contractId, first, hub.batchSize).get();
    if(page != null && page.getTicks() != null) hub.addTicks(page.getTicks());
  }

  /** Reloads the shown contract's trading sessions (a bar later than the last session arrived). */
  @SneakyThrows
  public final void reloadSchedules(OrderModel s)
  {
    // The contract id set by loadTrades is reused, so this only makes sense after a successful
    // load.
    s.schedules = (List)this.queue.getMarketItems(s.contractId).get();
  }

  /** Keeps the drawings of every symbol for the account. */
  public final void saveItems(List<app.order2.SymbolKey> items)
  {
    // The items are written under the same database.getNextId() key the other imageLoader calls
    // use.
    this.imageLoader.saveItems(this.database.getNextId(), items);
  }
}
