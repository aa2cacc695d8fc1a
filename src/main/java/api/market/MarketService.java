/*
 * Keeps the market reference data for this client up to date and serves it to callers.
 * subscribeMarket queues a subscription whose replies are decoded with a contract type. The get
 * methods return promises, filled either straight from MarketApi calls or through the descriptor
 * the tracker holds. onMarketEvent folds each incoming reference-data event into that descriptor's
 * cached snapshot, stores the result, then hands the raw event to the descriptor's listeners. The
 * event path only does work after some get method has created the descriptor, because the handler
 * reads tracker.descriptorRef and never creates one itself.
 */
package api.market;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.concurrent.ResultStream;
import app.model.CallbackAdapter;
import app.model.ListenerAdapter;
import app.model.MarketCacheService;
import app.model.PortfolioSnapshot;
import app.model.ValueSupplier;
import k0.api.ApiClient;
import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.errors.StateException;
import app.marketdata.MessageSink;
import app.marketdata.ReferenceData;
import app.model2.Broker;
import app.model2.Currency;
import app.model2.CurrencyPair;
import app.model2.FeeSchedule;
import app.model2.FuturesContract;
import app.model2.InstrumentDisplay;
import app.model2.LocalizedName;
import app.model2.MarginConfig;
import app.model2.ProductSpec;
import app.model2.RateAdjustment;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;
import k0.quote.Quote;
import com.google.gson.reflect.TypeToken;
import market.event.SubscriptionEvent;
import api.service.EventHandler;
import app.task2.Comparisons;
import app.task2.Deferred;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;
import app.work.DialogAction;
import app.concurrent.Promise;

/**
 * Gets api, tracker and enqueueCall from ApiClient; methods marked as overrides come from the base
 * class or EventHandler.
 */
public class MarketService extends ApiClient<MarketApi> implements EventHandler {
  /**
   * Passed as the int argument of the ListenerAdapter in getMarketTicker; it carries the same 0
   * that getMarketStatus and getMarketSummary pass as literals.
   */
  public static final int DEFAULT_FLAGS = 0;

  public MarketService() {
    // Hands the base class the service name "market" and the MarketApi interface type that api is
    // later cast to.
    super("market", MarketApi.class);
  }

  /**
   * Returns the stream from enqueueCall at once; replies arrive later through the callback, which
   * carries the contract type taken from the token.
   */
  public final ResultStream subscribeMarket() {
    // Type token for the reply
    TypeToken typeToken = new ContractTypeToken();

    // Build subscription event
    SubscriptionEvent subscription = new SubscriptionEvent();
    subscription.setAction(Action.SUBSCRIBE);
    subscription.setSnapshot(ReplyMode.REPLY);

    // Queue subscription call
    api.market.CallbackAdapter callback = new api.market.CallbackAdapter(0, this, typeToken.getType());
    // The callback is built with 0 and this client, so replies are routed back through this
    // service.
    return enqueueCall(subscription, callback);
  }

  /**
   * Invoked for MARKET events. Both branches start from snapshotRef.create() and write only into
   * the new snapshot before storing it; listeners get referenceData itself, not the built
   * snapshot.
   */
  @Quote(EventType.MARKET)
  public void onMarketEvent(ReferenceData referenceData) {
    // Wrap the current cache instance, if any, into a sequence of at most one element
    MarketCacheService current = tracker.descriptorRef.get();
    // A null descriptorRef means no get method has created the cache yet; the loop then runs over
    // an empty sequence, so the event is dropped with nothing stored or delivered.
    Sentinels.SentinelIterator head;
    if (current == null) {
      head = null;
    } else {
      head = new Sentinels.SentinelIterator<>();
      head.value = current;
    }
    Sentinels.IterableWrapper instances;
    if (head == null) {
      instances = Sentinels.EMPTY_ITERABLE;
    } else {
      instances = new Sentinels.IterableWrapper<>(head);
    }

    // Update each cache instance of the sequence
    Iterator iterator = instances.iterator;
    while (iterator.hasNext()) {
      // The sequence holds at most the one descriptor read above, so this body runs zero or one
      // time.
      MarketCacheService cacheInstance = (MarketCacheService) iterator.next();
      // Evaluate event matching
      if (!cacheInstance.isCurrent(referenceData)) {
        continue;
      }

      // Retrieve current snapshot
      PortfolioSnapshot snapshotRef = cacheInstance.snapshot;

      // Build updated snapshot
      PortfolioSnapshot updatedSnapshot;
      // A full snapshot replaces each index whose list is present; otherwise entries are merged
      // key by key into the indexes create() returned.
      if (referenceData.isSnapshot()) {
        // Ensure full snapshot is expected
        if (referenceData.isSnapshot() == false) {
          throw new StateException();
        }

        updatedSnapshot = snapshotRef.create();

        // Apply simple overwrite actions
        Broker settingsData = referenceData.getInstitution();
        // Scalar fields change only for present values: a null theme, a base currency id of 0 or
        // less, or a delay of 0 or less keeps the previous value. An event therefore cannot clear
        // these fields.
        if (referenceData.getThemeServer() != null) {
          updatedSnapshot.title = referenceData.getThemeServer();
        }
        if (referenceData.getBaseCurrencyId() > 0) {
          updatedSnapshot.level = referenceData.getBaseCurrencyId();
        }
        if (referenceData.getPricingDelayInterval() > 0L) {
          updatedSnapshot.timestamp = referenceData.getPricingDelayInterval();
        }
        // Built after the title update, so fromRecord receives the new title when the event
        // carries one. A null institution keeps the previous header.
        if (settingsData != null) {
          updatedSnapshot.header = Broker.fromRecord(referenceData, updatedSnapshot.title);
        }

        // Rebuild product contracts index
        if (referenceData.getContracts() != null) {
          // A null list keeps whatever index create() produced, while a non-null empty list
          // replaces it with an empty index. For example, an event with zero contracts leaves
          // orders empty.
          List<FuturesContract> contracts = referenceData.getContracts();
          int capacity = ListUtils.sizeOf(contracts);
          // Sized from the incoming list; entries sharing an id collapse to one key.
          IntHashMap<FuturesContract> newContracts = MapUtils.newBuffer(capacity);
          for (FuturesContract contract : contracts) {
            newContracts.put(contract.getId(), contract);
          }
          updatedSnapshot.orders = newContracts;
        }

        // Rebuild currencies index
        if (referenceData.getCurrencies() != null) {
          List<Currency> currencies = referenceData.getCurrencies();
          int capacity = ListUtils.sizeOf(currencies);
          HashMap<Byte, Currency> newNames = MapUtils.newHashMap(capacity);
          // Keyed by the Byte id. If two currencies share id 3, the later one in the list is kept,
          // since HashMap.put overwrites the earlier entry.
          for (Currency currency : currencies) {
            newNames.put(currency.getId(), currency);
          }
          updatedSnapshot.entriesByName = newNames;
        }

        // Rebuild instruments catalog
        if (referenceData.getInstruments() != null) {
          List<ProductSpec> specs = referenceData.getInstruments();
          int capacity = ListUtils.sizeOf(specs);
          HashMap<Short, ProductSpec> newTags = MapUtils.newHashMap(capacity);
          for (ProductSpec spec : specs) {
            newTags.put(spec.getId(), spec);
          }
          updatedSnapshot.tagsByKey = newTags;
        }

        // Rebuild position summaries
        if (referenceData.getItInstruments() != null) {
          List<InstrumentDisplay> positions = referenceData.getItInstruments();
          int capacity = ListUtils.sizeOf(positions);
          IntHashMap<InstrumentDisplay> newPositions = MapUtils.newBuffer(capacity);
          for (InstrumentDisplay position : positions) {
            newPositions.put(position.getId(), position);
          }
          updatedSnapshot.positions = newPositions;
        }

        // Rebuild currency-pairs catalog
        if (referenceData.getCurrencyPairs() != null) {
          List<CurrencyPair> pairs = referenceData.getCurrencyPairs();
          int capacity = ListUtils.sizeOf(pairs);
          HashMap<Short, CurrencyPair> newAccounts = MapUtils.newHashMap(capacity);
          for (CurrencyPair pair : pairs) {
            newAccounts.put(pair.getId(), pair);
          }
          updatedSnapshot.accountsByKey = newAccounts;
        }

        // Rebuild localized names index
        if (referenceData.getInstrumentCodes() != null) {
          List<LocalizedName> nameItems = referenceData.getInstrumentCodes();
          int capacity = ListUtils.sizeOf(nameItems);
          HashMap<Short, LocalizedName> newQuotes = MapUtils.newHashMap(capacity);
          for (LocalizedName nameItem : nameItems) {
            newQuotes.put(nameItem.getId(), nameItem);
          }
          updatedSnapshot.quotesByKey = newQuotes;
        }

        // Rebuild fee schedules index
        if (referenceData.getFeeTemplates() != null) {
          List<FeeSchedule> feeSchedules = referenceData.getFeeTemplates();
          int capacity = ListUtils.sizeOf(feeSchedules);
          HashMap<Short, FeeSchedule> newLots = MapUtils.newHashMap(capacity);
          for (FeeSchedule schedule : feeSchedules) {
            // Fee schedules are keyed by the instrument id they point to rather than an id of
            // their own, so at most one schedule per instrument survives.
            newLots.put(schedule.getInstrumentId(), schedule);
          }
          updatedSnapshot.lotsByKey = newLots;
        }

        // Rebuild rate adjustments index
        if (referenceData.getRateTemplates() != null) {
          List<RateAdjustment> adjustments = referenceData.getRateTemplates();
          int capacity = ListUtils.sizeOf(adjustments);
          HashMap<Short, RateAdjustment> newLimits = MapUtils.newHashMap(capacity);
          for (RateAdjustment adjustment : adjustments) {
            // Keyed by currency pair id, so the last adjustment listed for a pair wins.
            newLimits.put(adjustment.getCurrencyPairId(), adjustment);
          }
          updatedSnapshot.limitsByKey = newLimits;
        }

        // Rebuild margin options
        if (referenceData.getMarginTemplates() != null) {
          List<MarginConfig> marginConfigs = referenceData.getMarginTemplates();
          int capacity = ListUtils.sizeOf(marginConfigs);
          HashMap<Short, MarginConfig> newBalances = MapUtils.newHashMap(capacity);
          for (MarginConfig config : marginConfigs) {
            // Keyed by instrument id, like the fee schedules, so one margin config remains per
            // instrument.
            newBalances.put(config.getInstrumentId(), config);
          }
          updatedSnapshot.balancesByKey = newBalances;
        }
      } else {
        // Build incremental snapshot by merging with existing one
        updatedSnapshot = snapshotRef.create();

        // Apply simple overwrite actions
        Broker settingsData = referenceData.getInstitution();
        // The same present-value rules as in the full branch apply, so absent scalars leave the
        // copied values in place.
        if (referenceData.getThemeServer() != null) {
          updatedSnapshot.title = referenceData.getThemeServer();
        }
        if (referenceData.getBaseCurrencyId() > 0) {
          updatedSnapshot.level = referenceData.getBaseCurrencyId();
        }
        if (referenceData.getPricingDelayInterval() > 0L) {
          updatedSnapshot.timestamp = referenceData.getPricingDelayInterval();
        }

        // Unlike the full branch, the header is rebuilt only when Comparisons.isNotGreater passes
        // for the current header against the incoming institution. A null institution goes into
        // that comparison instead of being skipped.
        if (Comparisons.isNotGreater(updatedSnapshot.header, settingsData)) {
          updatedSnapshot.header = Broker.fromRecord(referenceData, updatedSnapshot.title);
        }

        // Merge or add items into the product contracts index
        IntHashMap<FuturesContract> productIndex = updatedSnapshot.orders;
        // These indexes are read from updatedSnapshot and changed in place, so create() must
        // return non-null maps here; each loop calls get and put on them.
        Iterable<FuturesContract> catalogItems = referenceData.getContracts();
        // A missing list is walked as the empty sequence and its index stays as it was. For
        // example, an event carrying only currencies changes entriesByName and no other index.
        for (FuturesContract item : (catalogItems != null ? catalogItems : (Iterable<FuturesContract>) Sentinels.EMPTY_ITERABLE)) {
          int key = item.getId();
          // The incoming item is stored only when Comparisons.isNotGreater passes for the entry
          // currently held under its key. The same test guards every merge loop below.
          if (Comparisons.isNotGreater(productIndex.get(key), item)) {
            productIndex.put(key, item);
          }
        }

        // Merge or add items into the currencies index
        HashMap<Byte, Currency> codeIndex = updatedSnapshot.entriesByName;
        Iterable<Currency> currencyItems = referenceData.getCurrencies();
        for (Currency item : (currencyItems != null ? currencyItems : (Iterable<Currency>) Sentinels.EMPTY_ITERABLE)) {
          Byte key = item.getId();
          if (Comparisons.isNotGreater(codeIndex.get(key), item)) {
            codeIndex.put(key, item);
          }
        }

        // Merge or add items into the instruments catalog
        HashMap<Short, ProductSpec> tagsIndex = updatedSnapshot.tagsByKey;
        Iterable<ProductSpec> specsItems = referenceData.getInstruments();
        for (ProductSpec item : (specsItems != null ? specsItems : (Iterable<ProductSpec>) Sentinels.EMPTY_ITERABLE)) {
          Short key = item.getId();
          if (Comparisons.isNotGreater(tagsIndex.get(key), item)) {
            tagsIndex.put(key, item);
          }
        }

        // Merge or add items into the position summaries index
        IntHashMap<InstrumentDisplay> positionsIndex = updatedSnapshot.positions;
        Iterable<InstrumentDisplay> displayItems = referenceData.getItInstruments();
        for (InstrumentDisplay item : (displayItems != null ? displayItems : (Iterable<InstrumentDisplay>) Sentinels.EMPTY_ITERABLE)) {
          int key = item.getId();
          if (Comparisons.isNotGreater(positionsIndex.get(key), item)) {
            positionsIndex.put(key, item);
          }
        }

        // Merge or add items into the localized names index
        HashMap<Short, LocalizedName> namesIndex = updatedSnapshot.quotesByKey;
        Iterable<LocalizedName> nameItems = referenceData.getInstrumentCodes();
        for (LocalizedName item : (nameItems != null ? nameItems : (Iterable<LocalizedName>) Sentinels.EMPTY_ITERABLE)) {
          Short key = item.getId();
          if (Comparisons.isNotGreater(namesIndex.get(key), item)) {
            namesIndex.put(key, item);
          }
        }

        // Merge or add items into the currency-pairs catalog
        HashMap<Short, CurrencyPair> pairsIndex = updatedSnapshot.accountsByKey;
        Iterable<CurrencyPair> pairItems = referenceData.getCurrencyPairs();
        for (CurrencyPair item : (pairItems != null ? pairItems : (Iterable<CurrencyPair>) Sentinels.EMPTY_ITERABLE)) {
          Short key = item.getId();
          if (Comparisons.isNotGreater(pairsIndex.get(key), item)) {
            pairsIndex.put(key, item);
          }
        }

        // Merge or add items into the fee schedules index
        HashMap<Short, FeeSchedule> schedulesIndex = updatedSnapshot.lotsByKey;
        Iterable<FeeSchedule> feeItems = referenceData.getFeeTemplates();
        for (FeeSchedule item : (feeItems != null ? feeItems : (Iterable<FeeSchedule>) Sentinels.EMPTY_ITERABLE)) {
          // As in the full branch, fee schedules, rate adjustments and margin configs merge under
          // the id they refer to, not an id of their own.
          Short key = item.getInstrumentId();
          if (Comparisons.isNotGreater(schedulesIndex.get(key), item)) {
            schedulesIndex.put(key, item);
          }
        }

        // Merge or add items into the rate adjustments index
        HashMap<Short, RateAdjustment> adjustmentsIndex = updatedSnapshot.limitsByKey;
        Iterable<RateAdjustment> rateItems = referenceData.getRateTemplates();
        for (RateAdjustment item : (rateItems != null ? rateItems : (Iterable<RateAdjustment>) Sentinels.EMPTY_ITERABLE)) {
          Short key = item.getCurrencyPairId();
          if (Comparisons.isNotGreater(adjustmentsIndex.get(key), item)) {
            adjustmentsIndex.put(key, item);
          }
        }

        // Merge or add items into the margin options index
        HashMap<Short, MarginConfig> marginIndex = updatedSnapshot.balancesByKey;
        Iterable<MarginConfig> marginItems = referenceData.getMarginTemplates();
        for (MarginConfig item : (marginItems != null ? marginItems : (Iterable<MarginConfig>) Sentinels.EMPTY_ITERABLE)) {
          Short key = item.getInstrumentId();
          if (Comparisons.isNotGreater(marginIndex.get(key), item)) {
            marginIndex.put(key, item);
          }
        }
      }

      // Store updated snapshot
      cacheInstance.snapshot = updatedSnapshot;

      // Notify all listeners
      ObjectList listeners = cacheInstance.view.listeners;
      // The new snapshot is stored before this point, so a listener that reads the cache during
      // deliver already sees it. Delivery covers elements 0 up to sizeOf(listeners), in list
      // order.
      int listenerCount = ListUtils.sizeOf(listeners);
      for (int i = 0; i < listenerCount; i++) {
        MessageSink listener = (MessageSink) listeners.elements[i];
        // Each listener gets the same referenceData object, whether the event was a full snapshot
        // or an incremental one.
        listener.deliver(referenceData);
      }
    }
  }

  /**
   * Returns the promise before the request completes. The call passes id together with the fixed
   * second argument 5 to getDailySlot, and replies are decoded with the order-list type.
   */
  @Override
  public final Promise getMarketItems(int id) {
    // Prepare promise for data release
    Promise promise = new Promise();
    // Build type-token for generic deserialization
    TypeToken typeToken = new OrderListTypeToken();

    // Queue the call; the callback completes the promise
    ResponseCallback callback = new ResponseCallback<>(promise, typeToken.getType());
    ((MarketApi) api).getDailySlot(id, 5).enqueue(callback);

    // The promise is unresolved when returned; only the callback queued above completes it.
    return promise;
  }

  /**
   * Same pattern as getMarketItems without arguments: getSubscriptionFee is enqueued and the
   * callback later completes the promise with the position-list type.
   */
  @Override
  public final Promise getMarketDepth() {
    // Prepare promise for data release
    Promise promise = new Promise();
    // Build type-token for generic deserialization
    TypeToken typeToken = new PositionListTypeToken();

    // Queue the call; the callback completes the promise
    ResponseCallback callback = new ResponseCallback<>(promise, typeToken.getType());
    ((MarketApi) api).getSubscriptionFee().enqueue(callback);

    return promise;
  }

  /**
   * getOrCreateDescriptor creates the tracker's descriptor on first use, which is also what lets
   * later market events reach a cache. Its result is used here as a Deferred and elsewhere as a
   * MarketCacheService.
   */
  @Override
  public final Promise getMarketStatus() {
    // Retrieve task service instance
    Deferred taskInstance = tracker.getOrCreateDescriptor(this);

    // Fetch through the task service
    Promise collectedData = taskInstance.fetch(new CallbackAdapter(taskInstance, 0));

    // Returns whatever promise the descriptor's fetch hands back for a CallbackAdapter given 0.
    return collectedData;
  }

  /**
   * Fetches through the cache descriptor with a ValueSupplier given 1. getMarketSummary takes the
   * same path with 0, so only that int tells the two requests apart.
   */
  @Override
  public final Promise getActiveOrders() {
    // Retrieve cache service instance
    MarketCacheService cacheService = tracker.getOrCreateDescriptor(this);
    // Load through the cache service
    Promise products = cacheService.fetch(new ValueSupplier(cacheService, 1));
    return products;
  }

  /**
   * Like getActiveOrders but with 0 for the ValueSupplier, and sharing the same descriptor
   * instance.
   */
  @Override
  public final Promise getMarketSummary() {
    // Retrieve cache service instance
    MarketCacheService cacheService = tracker.getOrCreateDescriptor(this);
    // Load through the cache service
    Promise catalogue = cacheService.fetch(new ValueSupplier(cacheService, 0));
    return catalogue;
  }

  /**
   * Uses a ListenerAdapter with DEFAULT_FLAGS on the shared descriptor, so it reaches the same
   * instance that market events update once created.
   */
  @Override
  public final Promise getMarketTicker() {
    // Retrieve task service instance
    Deferred taskInstance = tracker.getOrCreateDescriptor(this);

    // Fetch through the task service
    Promise collectedData = taskInstance.fetch(new ListenerAdapter(taskInstance, DEFAULT_FLAGS));

    return collectedData;
  }

  /**
   * Uses a DialogAction given 1 on the same descriptor; like the other fetch methods, it returns
   * the descriptor's promise without waiting on it.
   */
  @Override
  public final Promise getMarketTrades() {
    // Retrieve task service instance
    Deferred taskInstance = tracker.getOrCreateDescriptor(this);

    // Fetch through the task service
    Promise collectedData = taskInstance.fetch(new DialogAction(taskInstance, 1));

    return collectedData;
  }
}
