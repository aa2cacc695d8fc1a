package app.pricing.chart;

import java.util.List;

import app.collect.LinkedIntMap;
import app.collect.ObjectList;
import app.data.StateEntry;
import app.market.ChartSubscriber;
import app.market.DepthSubscriber;
import app.market.QuoteSnapshotSubscriber;
import app.market.TickSubscriber;
import app.marketdata.SessionHolder;
import app.model2.InstrumentSchedule;
import app.model6.ItemGroup;
import app.order.DepthLevel;
import app.order.Exchange;
import app.order.OrderType;
import app.order.UsageLimit;
import app.order2.Position;
import app.sort.SortState;
import app.trade.rows.SortableRow;
import trading.event.RiskSubscriber;

/**
 * The chart screen's state entry: the shown contract, its settings, the trading-day schedules and
 * the market and account feeds the screen listens to.
 */
public class PricingChartState extends StateEntry {

    public int contractId;
    /** 1-based index of the oldest schedule paged into an INTRADAY chart. */
    public int slot;
    public LinkedIntMap<Position> positions;
    public ObjectList<SortableRow> rows;
    public ItemGroup itemGroup = new ItemGroup();
    public List<InstrumentSchedule> schedules;
    public long pricingDelay;
    public Exchange exchange;
    public DepthLevel level;
    public UsageLimit usageLimit;
    /** The order ticket shown on the chart: LIMIT, TP_SL or none. */
    public OrderType tag;
    /** Set when the shown contract changes: the next REFRESH resets the order panels. */
    public transient boolean needsRefresh;
    /** The last symbol search. */
    public String filter;
    /** The order of the related-contracts list. */
    public SortState sortMode = new SortState();

    public SessionHolder usageSource = new SessionHolder();
    public QuoteSnapshotSubscriber quoteHub = new QuoteSnapshotSubscriber();
    public TickSubscriber tickHub = new TickSubscriber();
    public ChartSubscriber chartSubscriber = new ChartSubscriber();
    public DepthSubscriber depthHub = new DepthSubscriber();
    public RiskSubscriber riskGroup = new RiskSubscriber();

    public final PricingChartState getState() {
        return this;
    }

    public final Position findPosition(int contractId) {
        return positions == null ? null : positions.get(contractId);
    }

    /** The shown contract. */
    public final Position getSettings() {
        return findPosition(contractId);
    }

    public final Position selectedPosition() {
        return getSettings();
    }

    public final Position positionById(int id) {
        return findPosition(id);
    }

    public final app.trading.model.Order findOrder(long id) {
        app.trading.model.AccountSnapshot account = riskGroup.getRisk();
        return account == null ? null : account.getOrder(id);
    }

    /** The shown contract's bars of the chart feed, newest first; null before the feed is attached. */
    public final java.util.Collection<app.finance.Quote> quotes() {
        return chartSubscriber.getEntries();
    }

    /** The contract the shown one trades as (its related contract, itself when it has none): orders and positions are on it. */
    public final int tradedContractId() {
        Position shown = getSettings();
        return shown == null ? contractId : shown.getRelatedId();
    }

    /** Open lots (opened less closed) held on the shown contract and a side. */
    public final int getHoldingLot(app.order.Direction side) {
        app.trading.model.AccountSnapshot account = riskGroup.getRisk();
        if (account == null || account.getPositions() == null) return 0;
        int lots = 0;
        int traded = tradedContractId();
        for (app.trading.model.Position p : account.getPositions().values()) {
            if (p.getContractId() == traded && p.getSide() == side) lots += p.getOpenLot() - p.getClosedLot();
        }
        return lots;
    }

    /** The side held on the shown contract (BUY first), or null when nothing is held. */
    public final app.order.Direction getDefaultSide() {
        if (getHoldingLot(app.order.Direction.BUY) > 0) return app.order.Direction.BUY;
        return getHoldingLot(app.order.Direction.SELL) > 0 ? app.order.Direction.SELL : null;
    }

    /** The last price of a contract from the quote feed. */
    public final java.math.BigDecimal getLastPrice(int contractId) {
        app.model5.Ticker quote = quoteHub.getQuote(contractId);
        return quote == null ? null : quote.getLastPrice();
    }

    /**
     * The price an order on this side takes for a price type: the opposite best for RIVAL, the
     * own best for QUEUE, the last price for LAST and TRIGGER, the last price moved by the over
     * price ticks for EXCEED; none for MARKETS.
     */
    public final java.math.BigDecimal getPrice(app.order.Direction side, app.order.ConditionType type) {
        app.model5.Ticker quote = quoteHub.getQuote(contractId);
        if (quote == null || type == null) return null;
        switch (type) {
            case RIVAL:
                return side == app.order.Direction.BUY ? quote.getAskPrice() : quote.getBidPrice();
            case QUEUE:
                return side == app.order.Direction.BUY ? quote.getBidPrice() : quote.getAskPrice();
            case LAST:
            case TRIGGER:
                return quote.getLastPrice();
            case EXCEED: {
                Position contract = getSettings();
                java.math.BigDecimal last = quote.getLastPrice();
                if (last == null || contract == null || contract.price == null || itemGroup.batch == null) return last;
                java.math.BigDecimal offset = contract.price.multiply(java.math.BigDecimal.valueOf(itemGroup.batch.getSuperValue(contract.getInstrumentId())));
                return side == app.order.Direction.BUY ? last.add(offset) : last.subtract(offset);
            }
            default:
                return null;
        }
    }

    /** The reference price of a position detail opened from the chart: the last price. */
    public final java.math.BigDecimal currentThreshold() {
        return getPrice(app.order.Direction.BUY, app.order.ConditionType.LAST);
    }

    @Override
    public void onCopied(StateEntry copy) {
        PricingChartState s = (PricingChartState) copy;
        s.contractId = contractId;
        s.slot = slot;
        s.positions = positions;
        s.rows = rows;
        s.itemGroup = itemGroup == null ? null : itemGroup.create();
        s.schedules = schedules;
        s.pricingDelay = pricingDelay;
        s.exchange = exchange;
        s.level = level;
        s.usageLimit = usageLimit;
        s.tag = tag;
        s.filter = filter;
        s.sortMode = sortMode;
        s.usageSource = (SessionHolder) usageSource.create();
        s.quoteHub = (QuoteSnapshotSubscriber) quoteHub.create();
        s.tickHub = (TickSubscriber) tickHub.create();
        s.chartSubscriber = (ChartSubscriber) chartSubscriber.create();
        s.depthHub = (DepthSubscriber) depthHub.create();
        s.riskGroup = (RiskSubscriber) riskGroup.create();
    }
}
