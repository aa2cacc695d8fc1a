/*
 * Holds the latest market reference snapshot and serves it to readers through the inner view.
 * start() asks the dispatcher to subscribe and hands it a listener built with this service and the
 * Deferred completion. The snapshot and view fields are volatile, so a newly assigned snapshot is
 * visible to reader threads. Each getter in the view returns the snapshot's own collections rather
 * than copies, substituting fresh empty ones when those collections are empty. Adding a listener
 * replaces the listener list instead of editing it.
 */
package app.model;

import java.util.Map;

import api.market.MarketService;
import app.collect.ArrayMapBase;
import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.marketdata.DataSource;
import app.marketdata.SessionHolder;
import app.model2.Broker;
import app.model2.Currency;
import app.model2.CurrencyPair;
import app.model2.FeeSchedule;
import app.model2.FuturesContract;
import app.model2.LocalizedName;
import app.model2.MarginConfig;
import app.model2.ProductSpec;
import app.model2.RateAdjustment;
import app.task2.Deferred;
import k0.thread.ListUtils;
import k0.thread.MapUtils;

public final class MarketCacheService extends Deferred {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MarketCacheService.class);

    public volatile PortfolioSnapshot snapshot;

    public volatile MarketCacheView view;

    public final api.market.MarketService dispatcher;

    public MarketCacheService(final api.market.MarketService dispatcher) {
        super("service.cache.market");
        this.dispatcher = dispatcher;
    }

    @Override
    public final void start(final Deferred.Completion comp) {
        // comp is not invoked here; it is handed to the listener created for the subscription.
        dispatcher.subscribeMarket()
                .addListener(new api.market.CallbackAdapter(1, this, comp));
    }

    /**
     * 市场缓存数据视图
     * 封装 PortfolioSnapshot，提供只读 API
     * 使用 MapUtils 工具类处理空映射
     *
     * <p>内部视图类，作为 MarketCacheService 的一部分管理</p>
     */
    public final class MarketCacheView implements DataSource {

        /**
         * addListener swaps in a new list instead of editing this one, so a reader that already
         * holds the old list isn't affected by the add.
         */
        public volatile ObjectList listeners = new ObjectList();

        /**
         * 获取当前快照的时间戳
         *
         * @return 时间戳
         */
        @Override
        public final long getPricingDelayInterval() {
            // Every getter dereferences the current snapshot, so calling one before a snapshot has
            // been assigned throws NullPointerException.
            return snapshot.timestamp;
        }

        /**
         * 获取机构信息
         *
         * @return 机构信息
         */
        @Override
        public final Broker getInstitution() {
            return snapshot.header;
        }

        /**
         * 获取基础货币
         *
         * @return 基础货币，不存在时为 null
         */
        @Override
        public final Currency getBaseCurrency() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            // Looks up, in the currency map, the entry keyed by the snapshot's level.
            return (Currency) MapUtils.getOrNull(snapshot.entriesByName, snapshot.level);
        }

        /**
         * 获取所有账户币对
         *
         * @return 账户币对映射，为空时返回空映射
         */
        @Override
        public final Map<Short, CurrencyPair> getCurrencyPairs() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            // The returned map is the snapshot's own, so a caller that changes it changes the
            // shared snapshot.
            return MapUtils.isEmptyMap(snapshot.accountsByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.accountsByKey;
        }

        /**
         * 获取所有货币
         *
         * @return 货币映射，为空时返回空映射
         */
        @Override
        public final Map<Byte, Currency> getCurrencies() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.entriesByName)
                    ? MapUtils.newHashMap(0)
                    : snapshot.entriesByName;
        }

        /**
         * 获取所有产品代码
         *
         * @return 产品代码映射，为空时返回空映射
         */
        @Override
        public final Map<Short, LocalizedName> getInstrumentCodes() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.quotesByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.quotesByKey;
        }

        /**
         * 获取所有金融产品
         *
         * @return 金融产品映射，为空时返回空映射
         */
        @Override
        public final Map<Short, ProductSpec> getInstruments() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.tagsByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.tagsByKey;
        }

        /**
         * 获取所有合约
         *
         * @return 合约缓冲区，为空时返回空缓冲区
         */
        @Override
        public final IntHashMap<FuturesContract> getContracts() {
            final IntHashMap<FuturesContract> contracts = MarketCacheService.this.snapshot.orders;

            // A null contract map and an empty one both give a new empty buffer on every call.
            if (contracts == null || contracts.size == 0) {
                return MapUtils.newBuffer(0);
            }
            return contracts;
        }

        /**
         * 获取所有费用模板
         *
         * @return 费用模板映射，为空时返回空映射
         */
        @Override
        public final Map<Short, FeeSchedule> getFeeTemplates() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.lotsByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.lotsByKey;
        }

        /**
         * 获取所有利率调整模板
         *
         * @return 利率调整模板映射，为空时返回空映射
         */
        @Override
        public final Map<Short, RateAdjustment> getRateTemplates() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.balancesByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.balancesByKey;
        }

        /**
         * 获取所有保证金配置模板
         *
         * @return 保证金配置模板映射，为空时返回空映射
         */
        @Override
        public final Map<Short, MarginConfig> getMarginTemplates() {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            return MapUtils.isEmptyMap(snapshot.limitsByKey)
                    ? MapUtils.newHashMap(0)
                    : snapshot.limitsByKey;
        }

        /**
         * 按产品ID查询合约列表
         *
         * @param instrumentId 产品ID
         * @return 合约缓冲区，无匹配时返回空缓冲区
         */
        @Override
        public final IntHashMap<FuturesContract> getContractsFor(final short instrumentId) {
            final PortfolioSnapshot snapshot = MarketCacheService.this.snapshot;
            final ArrayMapBase snapshotOrders = snapshot.orders;

            // The buffer is created with the total contract count, not the number of matches.
            // Example: 5 contracts, 2 of them with the given instrument id, give a buffer created
            // for 5 that holds those 2, keyed by contract id.
            int size = snapshotOrders == null ? 0 : snapshotOrders.size;
            final IntHashMap<FuturesContract> result = MapUtils.newBuffer(size);
            if (size > 0) {
                for (final FuturesContract contract
                        : (Iterable<FuturesContract>) snapshot.orders.values()) {
                    if (instrumentId == contract.getInstrumentId()) {
                        result.put(contract.getId(), contract);
                    }
                }
            }
            return result;
        }

        @Override
        public final synchronized void addListener(final SessionHolder listener) {
            final ObjectList snapshot = listeners;
            // Null listeners and listeners already registered are ignored, so addListener never
            // adds a duplicate.
            if (listener == null || snapshot.contains(listener)) {
                return;
            }

            // The new list puts the newest listener first. Example: [A, B] plus C becomes [C, A,
            // B]. Both methods synchronize on the view, so concurrent changes can't overwrite each
            // other's list.
            final int newSize = ListUtils.sizeOf(snapshot) + 1;
            final ObjectList target = new ObjectList(newSize);
            target.add(listener);
            target.addAll(snapshot);
            listeners = target;
        }

        @Override
        public final synchronized void removeListener(final SessionHolder listener) {
            if (listener == null) {
                return;
            }

            final ObjectList snapshot = this.listeners;
            final ObjectList target = ListUtils.asWrapper(snapshot);

            // The field is reassigned only when a listener was actually removed.
            if (target.remove(listener)) {
                listeners = target;
            }
        }
    }
}
