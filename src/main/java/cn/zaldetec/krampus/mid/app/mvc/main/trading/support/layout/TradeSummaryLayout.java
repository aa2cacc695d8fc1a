/*
 * Builds the position summary rows of the trading screen and hands them to a TradingAdapter. When
 * the model's positionDetail is false, positions are merged into one row per contract and side;
 * when true, each position gets its own row. Either way a totals row built from the account
 * statement is appended last. initList inflates the layout and links the adapter back to this
 * layout. onDataChanged filters events, reads the model's risk, statement and market subscribers,
 * rebuilds the rows and replaces the adapter items. The grouped field remembers the last mode, so
 * a mode switch clears the adapter selection.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import app.trading.ui.OrderItem;
import app.trading.ui.TradingAdapter;
import app.collect.ArrayMapBase;
import app.collect.LinkedIntMap;
import app.collect.LongListMap;

import app.ui.decor.DividerItemDecoration;
import trading.event.AccountResponse;
import trading.event.RiskSubscriber;
import trading.event.StatementResponse;
import trading.event.StatementSubscriber;
import app.model.ListenerAdapter;
import app.market.EvaluationSnapshot;
import trading.order.OrderComparisons;
import app.trading.model.AccountBalance;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.trading.model.Position;
import app.order.Direction;
import app.order.OffsetFlag;
import app.order.OrderType;
import app.res.ResourceUtils;
import app.marketdata.SessionHolder;
import app.state.LifecycleEvent;
import app.trading.GenericComparator;
import app.trading.ItemComparator;
import app.trading.OrderModel;
import app.trading.TradingScreen;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.NumberUtils;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;

public class TradeSummaryLayout extends LinearLayout {
    public TradingAdapter adapter;

    public TextView quantityLabel;
    public TextView averageLabel;
    public TextView profitLabel;
    public TextView directionLabel;
    public TextView feeLabel;
    public TextView totalLabel;
    public TextView pnlLabel;

    public TradingScreen presenter;

    public FixedRecyclerView recyclerView;
    public HorizontalScrollViewEx scrollView;

    public Button closeButton;

    public boolean grouped = false;

    public TradeSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    /**
     * Called from the constructor and on every REDRAW; children are removed first so the
     * re-inflated layout replaces the old one instead of being added beside it.
     */
    public final void initList() {
        if (getChildCount() > 0)
            removeAllViewsInLayout();
        inflate(getContext(), R.layout.eb, this);

        recyclerView = findView(R.id.kz);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new TradingAdapter(recyclerView));
        // The adapter keeps a reference back to this layout.
        adapter.tradingLayout = this;

        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrolled(RecyclerView recyclerView,
                                                 int dx, int dy
                    ) {
                        adapter.restoreScroll();
                    }
                }
        );

        // The horizontal scroll view is linked only if the field was assigned before this call.
        if (scrollView == null)
            return;

        adapter.scrollView = scrollView;
        scrollView.scrollListener = new ListenerAdapter(this, 5);
    }

    /**
     * For EVENT, object must hold at least one element. Only AccountResponse, StatementResponse
     * and EvaluationSnapshot rebuild the rows; the adapter then redraws them all.
     */
    public final void onDataChanged(final Object event, Object... object) {
        if (event == LifecycleEvent.REDRAW) {
            initList();
            ViewUtils.setTextResource(quantityLabel, R.string.a4o);
            ViewUtils.setTextResource(averageLabel, R.string.a4p);
            ViewUtils.setTextResource(profitLabel, R.string.a4q);
            ViewUtils.setTextResource(directionLabel, R.string.a4t);
            ViewUtils.setTextResource(feeLabel, R.string.a4r);
            ViewUtils.setTextResource(totalLabel, R.string.a4s);
            ViewUtils.setTextResource(pnlLabel, R.string.a4u);
            ViewUtils.setTextResource(closeButton, R.string.a4w);
        }

        // Nothing is built without inflated children and a ready presenter, because the model is
        // read from the presenter's controller below.
        if (getChildCount() == 0 || presenter == null || !presenter.isReady())
            return;

        boolean update = true;

        // An AccountResponse, StatementResponse or EvaluationSnapshot lets an EVENT through; any
        // other payload leaves the rows as they are.
        if (event == LifecycleEvent.EVENT) {
            final Object first = object[0];
            update = first instanceof AccountResponse;
            if (!update
                    && !(first instanceof StatementResponse)
                    && !(first instanceof EvaluationSnapshot)) {
                // ignore other events
                return;
            }
        }

        final OrderModel m = (OrderModel) presenter.controller.entry;
        final boolean g = m.positionDetail;
        final SessionHolder holder = m.marketSubscription;
        final StatementSubscriber subscriber = m.statementGroup;

        final RiskSubscriber subscriber2 = m.riskGroup;

        // A change of mode is recorded here and used at the end to reset the adapter's selection.
        final boolean changed = g != grouped;
        if (changed)
            grouped = g;

        final AccountSnapshot acct = subscriber2.getRisk();

        // The close button is enabled only when a risk snapshot exists and it holds at least one
        // order or one position.
        final boolean notEmpty = acct != null
                && (!MapUtils.isEmptyHolder(acct.getOrders()) || !MapUtils.isEmptyHolder(acct.getPositions()));

        ViewUtils.setEnabledIfChanged(closeButton, notEmpty);

        // The direction header follows the mode in grouped.
        ViewUtils.setTextResource(directionLabel, grouped ? R.string.a4v : R.string.a4t);

        List<OrderItem> items;
        final TradingAdapter adapter = this.adapter;

        if (!g) {
            final Locale locale = ResourceUtils.currentLocale();

            final AccountSnapshot acct2 = subscriber2.getRisk();

            // positions keyed by contract id (high 32 bits) and side code (low 32 bits)
            final LongListMap byKey = MapUtils.newHolder(4);

            if (acct2 != null)
                for (Object value : acct2.getPositions().values()) {
                    final Position position = (Position) value;
                    final long key = NumberUtils.pack(position.getContractId(), position.getSide().code);
                    List<Position> group = (List<Position>) byKey.get(key);
                    if (group == null) {
                        group = new ArrayList<>(4);
                        // The holder's put takes the value first and the key second.
                        byKey.put(group, key);
                    }
                    group.add(position);
                }

            ArrayList<OrderItem> items2 = new ArrayList<>(byKey.size);

            byKey.new EntryIterator();

            // walk the hash table buckets and their chains
            final LongListMap.Entry[] table = byKey.table;
            final int length = table.length;
            int index = 0;
            LongListMap.Entry entry = null;
            // Finds the first non-empty bucket; index is left just past it so the scan can resume
            // there.
            while (index < length) {
                entry = table[index];
                index++;
                if (entry != null)
                    break;
            }

            int totalQty = 0;
            int totalNetQty = 0;

            LongListMap.Entry next;
            for (; entry != null; entry = next) {
                if (entry == null)
                    throw new NoSuchElementException();

                // Next is taken from the current chain; when the chain ends, the scan moves on
                // through later buckets, and the loop stops once none are left.
                next = entry.next;
                if (next == null) {
                    final LongListMap.Entry[] buckets = byKey.table;
                    final int count = buckets.length;
                    next = null;
                    do {
                        if (index >= count)
                            break;
                        next = buckets[index];
                        index++;
                    } while (next == null);
                }

                // The high 32 bits of the key give the contract id and the low 32 bits the side
                // code used to look up the Direction.
                final int contractId = (int) ((Long) entry.getKey() >>> 32 & 0xffffffffL);
                final LinkedIntMap contracts = m.positions;
                // A spec from the model's positions map is used when present; otherwise it is
                // created from the first position of the group and given that position's contract
                // id.
                app.order2.Position spec = (app.order2.Position) (contracts == null ? null : contracts.get(contractId));
                final Byte code = (byte) (int) ((Long) entry.getKey() & 0xffffffffL);
                final Direction direction = (Direction) Direction.BY_CODE.get(code);

                final OrderItem item = new OrderItem();
                items2.add(item);

                final BigDecimal lastPrice = m.getLastPrice(contractId);

                item.direction = direction;
                item.triggerPrice = lastPrice;

                for (Position position : (List<Position>) entry.getValue()) {
                    if (spec == null) {
                        final int id = position.getContractId();
                        spec = app.order2.Position.create(
                                m.getMarket(position.getInstrumentId()),
                                m.getContract(position.getInstrumentId()),
                                position.getContractCode(),
                                locale
                        );
                        spec.setId(id);
                    }

                    // The row takes the id of the first position in the group; zero means no id
                    // has been set yet.
                    if (item.orderId == 0L)
                        item.orderId = position.getId();

                    // Open lots minus closed lots, scaled by the spec's priceStep into the weight
                    // used for cost and profit.
                    final int filled = position.getOpenLot() - position.getClosedLot();
                    final BigDecimal fillQty = OrderComparisons.multiplyOrNull(spec.priceStep, BigDecimal.valueOf(filled)), openPrice = position.getOpenPrice();

                    item.totalQty += filled;

                    // The price move is signed by side: last minus open for BUY, open minus last
                    // otherwise, and null when no last price is known.
                    final BigDecimal deltaPrice = lastPrice == null ? null :
                            direction == Direction.BUY ? NumberUtils.subtractNullable(lastPrice, openPrice) : NumberUtils.subtractNullable(openPrice, lastPrice);

                    // stopPrice sums open price times weight, which is later turned into an
                    // average. fee sums the price move times weight.
                    item.stopPrice = NumberUtils.addNullable(item.stopPrice, OrderComparisons.multiplyOrNull(openPrice, fillQty));
                    item.fee = NumberUtils.addNullable(item.fee, OrderComparisons.multiplyOrNull(deltaPrice, fillQty));
                }

                item.position = spec;

                // filledQty holds the model's pending lots for this contract and direction and
                // also feeds the totals row.
                final int netQty = item.filledQty = m.getPendingLot(contractId, direction);

                totalQty += item.totalQty;
                totalNetQty += netQty;
                item.currencyInfo = m.resolveTradeMode(spec.tradeMode);

                // turn the summed cost into an average open price
                final BigDecimal fee2 = OrderComparisons.multiplyOrNull(spec.priceStep, BigDecimal.valueOf(item.totalQty));
                // Example: step 10, positions of 2 lots at 100 and 3 lots at 110 sum to 100×20 +
                // 110×30 = 5300. Dividing by 10×5 = 50 gives 106 at spec.scale. With a zero
                // divisor the raw sum stays.
                if (!NumberUtils.isZero(fee2))
                    item.stopPrice = item.stopPrice.divide(fee2, spec.scale, RoundingMode.HALF_UP);
            }

            // The totals row is added after sorting so it always stays last.
            Collections.sort(items2, new ItemComparator(0));

            OrderItem item = new OrderItem();
            items2.add(item);

            final AccountBalance statement = subscriber.getStatement();

            // Without a statement the totals row is still added but keeps its default fields.
            if (statement != null) {
                item.fee = statement.getFloatingPl() == null ? null : statement.getFloatingPl().getBaseAmount();
                item.totalQty = totalQty;
                item.currencyInfo = holder.currentBaseCurrency();
                item.filledQty = totalNetQty;
            }

            items = items2;
        } else {
            // Per-position mode: every position in the risk snapshot becomes one row.
            final Locale locale = ResourceUtils.currentLocale();

            final AccountSnapshot account = subscriber2.getRisk();
            ArrayList<OrderItem> result;
            final ArrayMapBase openedPositions = account == null ? null : account.getPositions();

            result = new ArrayList<>();

            int totalQty = 0;

            if (openedPositions != null) {
                for (Object value : openedPositions.values()) {
                    final Position position = (Position) value;
                    app.order2.Position spec = m.findPosition(position.getContractId());
                    if (spec == null) {
                        final int id = position.getContractId();
                        spec = app.order2.Position.create(
                                m.getMarket(position.getInstrumentId()),
                                m.getContract(position.getInstrumentId()),
                                position.getContractCode(),
                                locale
                        );
                        spec.setId(id);
                    }

                    final Direction direction = position.getSide();
                    final OrderItem e = new OrderItem();
                    result.add(e);

                    // The last price is looked up by the spec's id, which is the position's
                    // contract id for specs created here.
                    final BigDecimal triggerPrice = m.getLastPrice(spec.getId());

                    e.direction = direction;
                    e.triggerPrice = triggerPrice;

                    final int qty = position.getOpenLot() - position.getClosedLot();

                    final BigDecimal p = OrderComparisons.multiplyOrNull(spec.priceStep, BigDecimal.valueOf(qty));
                    final BigDecimal o = position.getOpenPrice();

                    e.totalQty = qty;
                    final BigDecimal p1 = OrderComparisons.multiplyOrNull(spec.priceStep, BigDecimal.valueOf(qty));

                    final BigDecimal stopPrice;

                    stopPrice = triggerPrice == null ? null :
                            direction == Direction.BUY ? NumberUtils.subtractNullable(triggerPrice, o) : NumberUtils.subtractNullable(o, triggerPrice);

                    totalQty += e.totalQty;
                    // p and p1 are computed alike, so this yields the open price rounded HALF_UP
                    // to spec.scale, e.g. 105.126 at scale 2 gives 105.13. A zero weight keeps the
                    // raw open price.
                    e.stopPrice = NumberUtils.isZero(p1) ? o : OrderComparisons.multiplyOrNull(o, p).divide(p1, spec.scale, RoundingMode.HALF_UP);
                    // Open lots minus the lots of this position still free to close, i.e. the
                    // lots pending close orders hold, as in the grouped rows.
                    e.filledQty = e.totalQty - m.getClosedQty(position.getId());
                    // Profit is the signed price move times priceStep times lots, e.g. BUY opened
                    // at 100 with last 103, step 10 and 2 lots gives 3×20 = 60.
                    e.fee = OrderComparisons.multiplyOrNull(stopPrice, p);
                    e.position = spec;
                    // Both the timestamp and the order id of the row are the position's id.
                    e.timestamp = position.getId();
                    e.orderId = position.getId();
                    e.currencyInfo = m.resolveTradeMode(spec.tradeMode);
                }
            }

            Collections.sort(result, new GenericComparator(0));
            OrderItem e;
            result.add(e = new OrderItem());
            AccountBalance profit = subscriber.getStatement();

            if (profit != null) {
                e.fee = profit.getFloatingPl() == null ? null : profit.getFloatingPl().getBaseAmount();
                e.totalQty = totalQty;
                e.currencyInfo = holder.currentBaseCurrency();
                // lots still pending in closing market or limit orders
                int qty = 0;
                final AccountSnapshot snapshot = subscriber2.getRisk();
                if (snapshot != null) {
                    final ArrayMapBase openedOrders = snapshot.getOrders();
                    // Sums the unexecuted lots of CLOSE orders of MARKET or LIMIT type, e.g. a
                    // 5-lot order with 2 executed adds 3.
                    for (Object value : openedOrders.values()) {
                        final Order order = (Order) value;
                        if (order.getTradeType() == OffsetFlag.CLOSE
                                && (order.getOrderType() == OrderType.MARKET
                                || order.getOrderType() == OrderType.LIMIT)) {
                            qty = order.getOrderLot() - order.getExecuteLot() + qty;
                        }
                    }
                }

                e.filledQty = qty;
            }

            items = result;
        }

        // Clearing selectedId to -1 on a mode switch keeps a selection made in one mode from
        // carrying into the rows of the other.
        adapter.enableStub();
        if (changed)
            adapter.selectedId = -1L;

        ListUtils.replaceAll(adapter.items, items);
        adapter.notifyDataSetChanged();
    }

    /**
     * The target type at the call site fixes T, so callers assign views without a cast.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }

}
