package app.trading;

import app.collect.LinkedIntMap;
import app.data.StateEntry;
import app.market.ChartSubscriber;
import app.market.DepthSubscriber;
import app.market.EvaluationSubscriber;
import app.market.QuoteSnapshotSubscriber;
import app.market.RateSubscriber;
import app.market.TickSubscriber;
import app.marketdata.SessionHolder;
import app.model2.InstrumentSchedule;
import app.model6.ItemGroup;
import app.order.DepthLevel;
import app.order.UsageLimit;
import app.order.panel.OrderSpec;
import app.order.panel.PanelState;
import app.order2.Position;
import trading.event.QuoteSubscriber;
import trading.event.RiskSubscriber;
import trading.event.StatementSubscriber;

import app.marketdata.DataSource;
import app.model2.Currency;
import app.model2.LocalizedName;
import app.model2.ProductSpec;
import app.model5.ContractPrice;
import app.model5.Ticker;
import app.order.ConditionType;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderStatus;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.ui.OrderItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * The trade screen's state entry: the chosen contract, the order-entry spec, the tab and detail
 * modes, the settings and the market and account feeds the screen listens to.
 */
public class OrderModel extends StateEntry {

    public enum TabType { POSITION, PENDING, DAY, EXECUTION, TREND }

    public TabType tab = TabType.TREND;
    public boolean positionDetail;
    public boolean executionDetail;
    public boolean grouped = true;
    public boolean showAll;

    public int contractId;
    /** The search dialog's last query. */
    public String filter;
    public LinkedIntMap<Position> positions;
    public ItemGroup itemGroup = new ItemGroup();
    public OrderSpec orderSpec = new OrderSpec();
    public DepthLevel exchange;
    public UsageLimit usageLimit;
    public long pricingDelayInterval;
    public List<InstrumentSchedule> schedules;
    public app.panel.OrderLimit limit = new app.panel.OrderLimit();
    /** Index of the next older schedule to page chart bars from. */
    public final PageIndex pageState = new PageIndex();

    // Market and account feeds; each one passes its updates to its listener, the trade screen.
    public SessionHolder marketSubscription = new SessionHolder();
    public QuoteSnapshotSubscriber quoteSnapshotSubscriber = new QuoteSnapshotSubscriber();
    public TickSubscriber tickSubscriber = new TickSubscriber();
    public DepthSubscriber depthHub = new DepthSubscriber();
    public RateSubscriber rateSubscriber = new RateSubscriber();
    public EvaluationSubscriber evaluationHub = new EvaluationSubscriber();
    public trading.event.DepthSubscriber depthSubscriber = new trading.event.DepthSubscriber();
    public QuoteSubscriber quoteSubscriber = new QuoteSubscriber();
    public StatementSubscriber statementGroup = new StatementSubscriber();
    public RiskSubscriber riskGroup = new RiskSubscriber();
    public ChartSubscriber chartSubscriber = new ChartSubscriber();

    public static final class PageIndex {
        public int index;
    }

    public OrderModel() {
    }

    public final Position findPosition(int id) {
        return positions == null ? null : positions.get(id);
    }

    /** The contract the screen trades. */
    public final Position getContract() {
        return findPosition(contractId);
    }

    public final Order findOrder(long id) {
        AccountSnapshot account = riskGroup.getRisk();
        return account == null ? null : account.getOrder(id);
    }

    /** Open lots (opened less closed) held on a contract and side. */
    public final int getNetQty(int contractId, Direction side) {
        AccountSnapshot account = riskGroup.getRisk();
        if (account == null || account.getPositions() == null) return 0;
        int lots = 0;
        for (app.trading.model.Position p : account.getPositions().values()) {
            if (p.getContractId() == contractId && p.getSide() == side) lots += p.getOpenLot() - p.getClosedLot();
        }
        return lots;
    }

    /** Lots held on the current contract and side. */
    public final int getHoldingLot(Direction side) {
        return getNetQty(contractId, side);
    }

    /** Lots that placed or triggering close orders still take from the positions of a contract and side. */
    public final int getPendingLot(int contractId, Direction side) {
        AccountSnapshot account = riskGroup.getRisk();
        if (account == null || account.getOrders() == null) return 0;
        int lots = 0;
        for (Order o : account.getOrders().values()) {
            if (o.getContractId() == contractId && o.getTradeType() == OffsetFlag.CLOSE && o.getSide() == side.opposite()
                    && (o.getOrderStatus() == OrderStatus.PLACED || o.getOrderStatus() == OrderStatus.TRIGGERING)) {
                lots += o.getOrderLot() - o.getExecuteLot();
            }
        }
        return lots;
    }

    /**
     * Lots an order on this side may still close: the opposite side's holdings less its pending
     * closes, on the item's contract or else the current one.
     */
    public final int getClosableLot(Direction side, OrderItem item) {
        int id = item != null && item.position != null ? item.position.getId() : contractId;
        return Math.max(0, getNetQty(id, side.opposite()) - getPendingLot(id, side.opposite()));
    }

    /** Open lots of one position (by its detail id). */
    public final int getDetailLot(long positionDetailId) {
        AccountSnapshot account = riskGroup.getRisk();
        app.trading.model.Position p = account == null || account.getPositions() == null ? null : account.getPositions().get(positionDetailId);
        return p == null ? 0 : p.getOpenLot() - p.getClosedLot();
    }

    /** Lots of one position (by its detail id) not yet taken by placed or triggering close orders. */
    public final int getClosedQty(long positionDetailId) {
        int lots = getDetailLot(positionDetailId);
        AccountSnapshot account = riskGroup.getRisk();
        if (account == null || account.getOrders() == null) return lots;
        for (Order o : account.getOrders().values()) {
            if (o.getPositionDetailId() == positionDetailId && o.getTradeType() == OffsetFlag.CLOSE
                    && (o.getOrderStatus() == OrderStatus.PLACED || o.getOrderStatus() == OrderStatus.TRIGGERING)) {
                lots -= o.getOrderLot() - o.getExecuteLot();
            }
        }
        return lots;
    }

    /** The side held on the current contract (BUY first), or null when nothing is held. */
    public final Direction getDefaultSide() {
        if (getHoldingLot(Direction.BUY) > 0) return Direction.BUY;
        return getHoldingLot(Direction.SELL) > 0 ? Direction.SELL : null;
    }

    /** The most lots an order could open at this price; -1 when it cannot be told. */
    public final int getMaxLot(Direction side, BigDecimal price) {
        return -1;
    }

    /** The evaluation (last) price of a contract. */
    public final BigDecimal getLastPrice(int contractId) {
        ContractPrice price = evaluationHub.hub == null ? null : evaluationHub.hub.evaluations.get(contractId);
        if (price != null) return price.getPrice();
        Ticker quote = quoteSnapshotSubscriber.getQuote(contractId);
        return quote == null ? null : quote.getLastPrice();
    }

    /**
     * The price an order on this side takes for a price type: the opposite best for RIVAL, the
     * own best for QUEUE, the last price for LAST and TRIGGER, the last price moved by the over
     * price ticks for EXCEED; none for MARKETS.
     */
    public final BigDecimal getPrice(Direction side, ConditionType type) {
        Ticker quote = quoteSnapshotSubscriber.getQuote(contractId);
        if (quote == null || type == null) return null;
        switch (type) {
            case RIVAL:
                return side == Direction.BUY ? quote.getAskPrice() : quote.getBidPrice();
            case QUEUE:
                return side == Direction.BUY ? quote.getBidPrice() : quote.getAskPrice();
            case LAST:
            case TRIGGER:
                return quote.getLastPrice();
            case EXCEED: {
                Position contract = getContract();
                BigDecimal last = quote.getLastPrice();
                if (last == null || contract == null || contract.price == null || itemGroup.batch == null) return last;
                BigDecimal offset = contract.price.multiply(BigDecimal.valueOf(itemGroup.batch.getSuperValue(contract.getInstrumentId())));
                return side == Direction.BUY ? last.add(offset) : last.subtract(offset);
            }
            default:
                return null;
        }
    }

    /** The current contract's depth, quote and display settings for the depth view. */
    public final PanelState getPanelState() {
        PanelState state = new PanelState();
        Position contract = getContract();
        state.stateCode = contract == null ? 0 : contract.scale;
        state.orderRecord = depthHub.getLatest();
        state.tradeList = contract == null ? null : resolveTradeMode(contract.tradeMode);
        state.accountInfo = itemGroup.summary;
        state.symbolInfo = quoteSnapshotSubscriber.getQuote(contractId);
        return state;
    }

    public final ProductSpec getMarket(short instrumentId) {
        DataSource source = marketSubscription.source;
        return source == null ? null : source.getInstruments().get(instrumentId);
    }

    public final LocalizedName getContract(short instrumentId) {
        DataSource source = marketSubscription.source;
        return source == null ? null : source.getInstrumentCodes().get(instrumentId);
    }

    public final Currency resolveTradeMode(byte currencyId) {
        DataSource source = marketSubscription.source;
        return source == null ? null : source.getCurrencies().get(currencyId);
    }

    /** The trading currency of an instrument. */
    public final Currency findBalance(short instrumentId) {
        ProductSpec spec = getMarket(instrumentId);
        return spec == null ? null : resolveTradeMode(spec.getTradingCurrency());
    }

    @Override
    public void onCopied(StateEntry copy) {
        OrderModel m = (OrderModel) copy;
        m.tab = tab;
        m.positionDetail = positionDetail;
        m.executionDetail = executionDetail;
        m.grouped = grouped;
        m.showAll = showAll;
        m.contractId = contractId;
        m.filter = filter;
        m.positions = positions;
        m.itemGroup = itemGroup == null ? null : itemGroup.create();
        m.orderSpec = (OrderSpec) orderSpec.create();
        m.exchange = exchange;
        m.usageLimit = usageLimit;
        m.pricingDelayInterval = pricingDelayInterval;
        m.schedules = schedules;
        m.pageState.index = pageState.index;
        m.marketSubscription = (SessionHolder) marketSubscription.create();
        m.quoteSnapshotSubscriber = (QuoteSnapshotSubscriber) quoteSnapshotSubscriber.create();
        m.tickSubscriber = (TickSubscriber) tickSubscriber.create();
        m.depthHub = (DepthSubscriber) depthHub.create();
        m.rateSubscriber = (RateSubscriber) rateSubscriber.create();
        m.evaluationHub = (EvaluationSubscriber) evaluationHub.create();
        m.depthSubscriber = (trading.event.DepthSubscriber) depthSubscriber.create();
        m.quoteSubscriber = (QuoteSubscriber) quoteSubscriber.create();
        m.statementGroup = (StatementSubscriber) statementGroup.create();
        m.riskGroup = (RiskSubscriber) riskGroup.create();
        m.chartSubscriber = (ChartSubscriber) chartSubscriber.create();
        m.limit = limit.copy();
    }

    /** The trend chart's settings from the shown contract's listing, indicator settings and schedules. */
    public final chart.model.ChartSettings createChartSettings() {
        final chart.model.ChartSettings settings = new chart.model.ChartSettings();
        final app.order2.TradeSettings listing = itemGroup.listing;
        final Position position = findPosition(contractId);
        if (listing != null) {
            settings.period = listing.getType();
            settings.seriesType = listing.getPattern() != null ? listing.getPattern() : settings.seriesType;
            settings.priceScale = listing.getScale() != null ? listing.getScale() : settings.priceScale;
            settings.areaBWeight = listing.getWeightB();
            settings.areaCWeight = listing.getWeightC();
        }
        settings.strokeWidth = position == null ? settings.strokeWidth : position.scale;
        settings.series = getTradingHours();
        settings.visibleBars = limit.zoomLevel;
        final app.order2.IndicatorSettings indicators = itemGroup.state;
        if (indicators != null) {
            settings.enabledFlags = indicators.getChartConfig();
            final java.util.Map<app.order.IndicatorType, app.metrics.OrderedSource> all = indicators.buildIndicators();
            for (app.order.Channel channel : app.order.Channel.values()) {
                final app.order.IndicatorType type = indicators.getSelection(channel);
                if (type != null && all.get(type) != null) settings.replaceIndicator(channel, all.get(type));
            }
        }
        return settings;
    }

    public final List<InstrumentSchedule> getTradingHours() {
        return schedules;
    }

    /** The bars the trend chart shows: the tick feed on TICK, else the chart feed. */
    public final java.util.Collection<app.finance.Quote> getBars() {
        java.util.Collection<app.finance.Quote> bars = null;
        if (itemGroup.listing != null && itemGroup.listing.getType() == app.order.Timeframe.TICK) {
            if (tickSubscriber.hub != null) bars = tickSubscriber.hub.ticks.values();
        } else {
            bars = chartSubscriber.getEntries();
        }
        return bars == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(bars);
    }
}
