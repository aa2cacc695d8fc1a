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
