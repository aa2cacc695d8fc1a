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
import app.order2.Position;
import trading.event.QuoteSubscriber;
import trading.event.RiskSubscriber;
import trading.event.StatementSubscriber;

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
    public LinkedIntMap<Position> positions;
    public ItemGroup itemGroup = new ItemGroup();
    public OrderSpec orderSpec = new OrderSpec();
    public DepthLevel exchange;
    public UsageLimit usageLimit;
    public long pricingDelayInterval;
    public List<InstrumentSchedule> schedules;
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

    @Override
    public final Object create() {
        return createInstance();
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
    }
}
