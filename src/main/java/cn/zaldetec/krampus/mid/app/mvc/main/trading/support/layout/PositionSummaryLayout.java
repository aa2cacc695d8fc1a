/*
 * Lists trade executions from the model's quote subscriber in one of two modes chosen by the
 * model's showAll flag. Without the flag, executions are merged per contract, side and execute
 * type, each with a lot-weighted average price; with it, there is one row per execution. Both
 * modes end with a total row appended after sorting, which carries the session's base currency and
 * sums of base profit, lots and base commission. The quantity and amount headers switch text to
 * match the mode.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aysonsoftware.trader.ats.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.trading.ui.OrderRecord;
import app.trading.ui.RecordAdapter;
import app.collect.LongListMap;
import app.ui.decor.DividerItemDecoration;
import trading.event.ExecutionResponse;
import trading.event.QuoteGroup;
import trading.event.QuoteSubscriber;
import app.model.ListenerAdapter;
import app.trading.model.TradeExecution;
import app.order2.Position;
import app.res.ResourceUtils;
import app.marketdata.SessionHolder;
import app.state.LifecycleEvent;
import k0.thread.CollectionUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.NumberUtils;
import app.trading.GenericComparator;
import app.trading.OrderModel;
import app.trading.PositionComparator;
import app.trading.TradingScreen;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;

/**
 * //持仓分解
 */
public class PositionSummaryLayout extends LinearLayout {
    public RecordAdapter positionAdapter;
    public TradingScreen presenter;
    // views
    public FixedRecyclerView recyclerView;
    public HorizontalScrollViewEx scrollView;
    public TextView headerLabel;
    public TextView nameLabel;
    public TextView qtyLabel;
    public TextView avgLabel;
    public TextView amountLabel;

    public PositionSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Follows the same rebuild rule as the balance summary: old children are cleared, a fresh
     * RecordAdapter replaces the old one, and scrollView is linked only if it is already set,
     * which it is not on the constructor's call.
     */
    public final void initLayout() {
        if (getChildCount() > 0)
            removeAllViewsInLayout();
        inflate(getContext(), R.layout.e7, this);
        recyclerView = findView(R.id.kz);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(
            getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        positionAdapter = new RecordAdapter(recyclerView);
        recyclerView.setAdapter(positionAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                positionAdapter.restoreScroll();
            }
        });
        if (scrollView == null) return;
        positionAdapter.scrollView = scrollView;
        scrollView.scrollListener = new ListenerAdapter(positionAdapter, 11);
    }

    /**
     * REDRAW re-inflates and resets the header text. EVENT calls need at least one argument and
     * rebuild only for an ExecutionResponse. Nothing changes while there are no children or the
     * presenter is missing or not ready.
     */
    public final void refresh(Object value, Object... args) {
        if (value == LifecycleEvent.REDRAW) {
            initLayout();
            ViewUtils.setTextResource(headerLabel, R.string.a21);
            ViewUtils.setTextResource(nameLabel, R.string.a22);
            ViewUtils.setTextResource(qtyLabel, R.string.a23);
            ViewUtils.setTextResource(avgLabel, R.string.a24);
            ViewUtils.setTextResource(amountLabel, R.string.a25);
        }
        if (getChildCount() == 0) return;
        if (presenter == null || !presenter.isReady()) return;

        if (value == LifecycleEvent.EVENT && !(args[0] instanceof ExecutionResponse)) {
            return;
        }

        OrderModel model = (OrderModel) presenter.controller.entry;
        boolean showAll = model.showAll;
        RecordAdapter adapter = positionAdapter;
        SessionHolder session = model.marketSubscription;
        QuoteSubscriber subscriber = model.quoteSubscriber;
        List<OrderRecord> orderRecords;

        if (!showAll) {
            // Maps a packed long key to the list of executions that share it. A missing group and
            // a group with no entries both give an empty map.
            LongListMap chain = MapUtils.newHolder(4);
            QuoteGroup group = subscriber.group;
            Iterable executions = group == null ? null : group.entries.values();
            if (executions == null)
                executions = java.util.Collections.emptyList();

            // group executions that share a contract and both codes
            for (TradeExecution e : (Iterable<TradeExecution>) executions) {
                // The side code goes into the high 16 bits and the execute type code into the low
                // 16; side 1 with type 2 gives 0x00010002. pack then combines this with the
                // contract id into the map key.
                int key = (short) e.getSide().code << 16 & ~0xffff | (short) e.getExecuteType().code & 0xffff;
                long chainKey = NumberUtils.pack(e.getContractId(), key);
                List list = (List) chain.get(chainKey);
                if (list == null) {
                    list = new ArrayList<>(4);
                    // New lists are stored under chainKey, which is passed after the value. Each
                    // list is created only to receive an execution, so none is ever empty.
                    chain.put(list, chainKey);
                }
                list.add(e);
            }
            orderRecords = new ArrayList<>(chain.size);
            Iterator iterator = chain.values().iterator();
            while (iterator.hasNext()) {
                List<TradeExecution> list = (List<TradeExecution>) iterator.next();
                OrderRecord r = null;
                if (!ListUtils.isEmptyList(list)) {
                    Locale loc = ResourceUtils.getLocale();
                    // The row is a clone of the first execution. Its amounts are zeroed and then
                    // rebuilt as sums over the whole list, first element included, so nothing is
                    // counted twice. The id is reset to 0. The execute time is the latest in the
                    // group.
                    TradeExecution execution = list.get(0).create();
                    r = new OrderRecord();
                    // As in the balance summary, a missing position is built from the instrument's
                    // market and contract. The row also carries the instrument's balance from
                    // findBalance.
                    Position ps = model.findPosition(execution.getContractId());
                    if (ps == null) {
                        ps = Position.create(
                            model.getMarket(execution.getInstrumentId()),
                            model.getContract(execution.getInstrumentId()),
                            execution.getContractCode(), loc);
                    }
                    r.position = ps;
                    r.detail = execution;
                    r.contract = model.findBalance(execution.getInstrumentId());
                    execution.setExecuteLot(0);
                    execution.setBasePl(null);
                    execution.setBaseCommission(null);
                    execution.setPl(null);
                    execution.setCommission(null);
                    execution.resetId(0L);
                    BigDecimal cap = null;
                    // The sums run over all members, including the first, whose copy was zeroed
                    // above. Profit and commission use addNullable, lots add as ints, and cap
                    // accumulates price times lot for the average.
                    for (TradeExecution e : list) {
                        execution.setPl(NumberUtils.addNullable(execution.getPl(), e.getPl()));
                        execution.setBasePl(NumberUtils.addNullable(execution.getBasePl(), e.getBasePl()));
                        execution.setExecuteLot(execution.getExecuteLot() + e.getExecuteLot());
                        execution.setCommission(NumberUtils.addNullable(execution.getCommission(), e.getCommission()));
                        execution.setBaseCommission(NumberUtils.addNullable(execution.getBaseCommission(), e.getBaseCommission()));
                        execution.setExecuteTime(Math.max(execution.getExecuteTime(), e.getExecuteTime()));
                        cap = NumberUtils.addNullable(cap, e.getExecutePrice().multiply(BigDecimal.valueOf(e.getExecuteLot())));
                    }
                    // 实行均价
                    int scale = ps.scale;
                    // Lot-weighted average at the position's scale, rounded half up: 2 lots at
                    // 10.00 and 3 lots at 10.50 give a cap of 51.50, which divided by 5 lots is
                    // 10.30 at scale 2.
                    if (cap != null)
                        execution.setExecutePrice(cap
                            .divide(BigDecimal.valueOf(execution.getExecuteLot()), scale, RoundingMode.HALF_UP));
                }
                orderRecords.add(r);
            }
            // Sorted before the total row is added, so the total always ends the list.
            Collections.sort(orderRecords, new GenericComparator(0));
            // The total row takes the session's base currency as its contract and sums only base
            // profit, lots and base commission across the merged rows. Its other fields stay as a
            // new TradeExecution leaves them.
            OrderRecord totalForAll = new OrderRecord();
            totalForAll.contract = session.currentBaseCurrency();
            TradeExecution execution = new TradeExecution();
            totalForAll.detail = execution;
            execution.setBasePl(null);
            execution.setExecuteLot(0);
            execution.setBaseCommission(null);
            for (OrderRecord r : orderRecords) {
                execution.setBasePl(NumberUtils.addNullable(execution.getBasePl(),
                    r.detail.getBasePl()));
                execution.setExecuteLot(execution.getExecuteLot() + r.detail.getExecuteLot());
                execution.setBaseCommission(NumberUtils.addNullable(execution.getBaseCommission(),
                    r.detail.getBaseCommission()));
            }
            orderRecords.add(totalForAll);
        } else {
            QuoteGroup group = subscriber.group;
            // entries is used only to size the list; the group is read again below for iteration,
            // and a missing group gives an empty list.
            Collection<TradeExecution> entries = group == null ? null : group.entries.values();
            orderRecords = new ArrayList<>(entries == null ? 0 : entries.size());
            QuoteGroup current = subscriber.group;
            Iterable executions = current == null ? null : current.entries.values();
            if (executions == null)
                executions = java.util.Collections.emptyList();
            for (TradeExecution execution : (Iterable<TradeExecution>) executions) {
                Locale loc = ResourceUtils.getLocale();
                OrderRecord r = new OrderRecord();
                Position ps = model.findPosition(execution.getContractId());
                if (ps == null) {
                    ps = Position.create(
                            model.getMarket(execution.getInstrumentId()),
                            model.getContract(execution.getInstrumentId()),
                        execution.getContractCode(), loc);
                }
                r.contract = model.findBalance(execution.getInstrumentId());
                r.position = ps;
                // Rows here point at the subscriber's own execution objects, whereas merged mode
                // fills create() results.
                r.detail = execution;
                orderRecords.add(r);
            }
            // PositionComparator orders these rows, where merged mode used GenericComparator; the
            // total below is again appended after sorting.
            Collections.sort(orderRecords, new PositionComparator(0));
            TradeExecution execution = new TradeExecution();
            execution.setBasePl(null);
            execution.setExecuteLot(0);
            execution.setBaseCommission(null);
            OrderRecord totalForPos = new OrderRecord();
            totalForPos.detail = execution;
            totalForPos.contract = session.currentBaseCurrency();
            for (OrderRecord r : orderRecords) {
                execution.setBasePl(NumberUtils.addNullable(execution.getBasePl(),
                    r.detail.getBasePl()));
                execution.setExecuteLot(execution.getExecuteLot() + r.detail.getExecuteLot());
                execution.setBaseCommission(NumberUtils.addNullable(execution.getBaseCommission(),
                    r.detail.getBaseCommission()));
            }
            orderRecords.add(totalForPos);
        }
        // 加载列表项
        adapter.enableStub();
        // The items are replaced in place and the whole adapter is notified, since rows may have
        // been added, removed or reordered.
        ListUtils.replaceAll(adapter.items, orderRecords);
        adapter.notifyDataSetChanged();
        // Runs after the REDRAW header reset and overrides its quantity and amount text with the
        // pair for the current mode.
        ViewUtils.setTextResource(qtyLabel, showAll ?
            R.string.a26 : R.string.a23);
        ViewUtils.setTextResource(amountLabel, showAll ?
            R.string.a27 : R.string.a25);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
