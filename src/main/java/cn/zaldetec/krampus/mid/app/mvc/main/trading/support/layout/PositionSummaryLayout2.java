/*
 * Shows one row per order in the depth subscriber's current group, each paired with a position
 * spec, plus a summary sheet whose refresh and icon state follow the list. initList inflates the
 * layout, wires the recycler view to a fresh OrderListAdapter and attaches a throttled action
 * consumer to the sheet. onDataChanged re-runs initList and resets the header texts on REDRAW.
 * Then, once a ready presenter is set, it rebuilds the Snapshot rows from the model in
 * presenter.controller.entry and swaps them into the adapter. The adapter field is replaced on
 * each initList, so rows always go to the adapter of the latest inflation.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import app.trading.ui.OrderListAdapter;
import app.trading.ui.Snapshot;

import app.ui.decor.DividerItemDecoration;
import trading.event.DepthGroup;
import trading.event.DepthResponse;
import trading.event.DepthSubscriber;
import app.model.ListenerAdapter;
import app.trading.model.Order;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.trading.ActionHandler;
import app.trading.OrderModel;
import app.trading.TradingScreen;
import k0.thread.ListUtils;
import k0.thread.Sentinels;
import app.ui.util.ThrottledEvents;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;
import app.ui.widget.IconSheet;

public class PositionSummaryLayout2 extends LinearLayout {
    public TextView nameLabel;
    public TextView sizeLabel;
    public TextView avgLabel;
    public TextView pnlLabel;
    public TextView costLabel;
    public TextView marketLabel;
    public TextView qtyLabel;
    public TextView changeLabel;

    public OrderListAdapter adapter;
    public TradingScreen presenter;

    public FixedRecyclerView recyclerView;
    public IconSheet summaryList;
    public HorizontalScrollViewEx scrollView;

    public PositionSummaryLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initList();
    }

    /**
     * Runs from the constructor and again on every REDRAW, so existing children are removed before
     * inflating; without that each redraw would stack another copy of the layout inside this view.
     */
    public final void initList() {
        if (getChildCount() > 0)
            removeAllViewsInLayout();
        inflate(getContext(), R.layout.ed, this);

        recyclerView = findView(R.id.k6);

        summaryList = findView(R.id.k5);

        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        recyclerView.setHasFixedSize(true);

        summaryList.hideIconView(true);

        // The adapter is kept in a field because onDataChanged and the scroll listener below both
        // read it.
        recyclerView.setAdapter(adapter = new OrderListAdapter(recyclerView));

        // Loading more on the summary sheet goes through ThrottledEvents.ThrottledConsumer before
        // reaching ActionHandler.
        summaryList.setConsumer(new ThrottledEvents.ThrottledConsumer(new ActionHandler(this, 4)));


        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public final void onScrolled(RecyclerView recyclerView,
                                                 int dx, int dy
                    ) {
                        // Every scroll step of the list calls the adapter's restoreScroll.
                        adapter.restoreScroll();
                    }
                }
        );

        // The adapter and the horizontal scroll view are linked only if the scrollView field was
        // set before this call; otherwise initList stops here with the list already working.
        final HorizontalScrollViewEx scrollView = this.scrollView;
        if (scrollView == null)
            return;

        adapter.scrollView = scrollView;
        scrollView.scrollListener = new ListenerAdapter(this, 6);
    }

    /**
     * For EVENT, object must hold at least one element and only a DepthResponse passes. REDRAW and
     * any other event go straight to the rebuild once the guard below allows it.
     */
    public final void onDataChanged(final Object event, Object... object) {
        if (event == LifecycleEvent.REDRAW) {
            initList();
            ViewUtils.setTextResource(nameLabel, R.string.a53);
            ViewUtils.setTextResource(sizeLabel, R.string.a54);
            ViewUtils.setTextResource(avgLabel, R.string.a55);
            ViewUtils.setTextResource(pnlLabel, R.string.a56);
            ViewUtils.setTextResource(costLabel, R.string.a57);
            ViewUtils.setTextResource(marketLabel, R.string.a58);
            ViewUtils.setTextResource(qtyLabel, R.string.a59);
            ViewUtils.setTextResource(changeLabel, R.string.a5_);
        }


        // Stops when nothing is inflated or the presenter is absent or not ready, so the model
        // cast below only runs against a ready presenter.
        if (getChildCount() == 0 || presenter == null || !presenter.isReady())
            return;

        if (event == LifecycleEvent.EVENT) {
            if (!(object[0] instanceof DepthResponse))
                return;
        }

        final OrderModel m = (OrderModel) presenter.controller.entry;
        final OrderListAdapter adapter = this.adapter;

        final DepthSubscriber depth = m.depthSubscriber;
        final DepthGroup group = depth.group;

        // These entries only size the result list; a missing group gives capacity 0.
        final Collection<Order> entries = group == null ? null : group.entries.values();

        final ArrayList<Snapshot> result = new ArrayList<>(entries != null ? entries.size() : 0);

        Iterable iterable = null;
        final DepthGroup current = depth.group;
        if (current != null)
            iterable = current.entries.values();
        // With no current group the loop runs zero times and the adapter is given an empty list.
        if (iterable == null) {
            iterable = Sentinels.EMPTY_ITERABLE;
        } else {
            Object marker = Sentinels.EMPTY_MARKER;
        }

        for (Order order : (Iterable<Order>) iterable) {
            final Locale locale = ResourceUtils.currentLocale();
            final Snapshot snapshot = new Snapshot();
            // A position already known for the order's contract is reused; otherwise one is built
            // from the market and contract of the order's instrument, its contract code and the
            // current locale.
            app.order2.Position spec = m.findPosition(order.getContractId());
            if (spec == null) {
                spec = app.order2.Position.create(
                        m.getMarket(order.getInstrumentId()),
                        m.getContract(order.getInstrumentId()),
                        order.getContractCode(),
                        locale
                );
            }
            m.resolveTradeMode(spec.tradeMode);
            snapshot.priceInfo = spec;
            snapshot.contract = order;
            result.add(snapshot);
        }

        // enableStub runs before the items are swapped in and refresh runs after. The sheet's
        // refresh is then allowed only while the adapter shows no stub, and its icon stays hidden
        // while the depth subscriber is active.
        adapter.enableStub();

        ListUtils.replaceAll(adapter.items, result);

        adapter.refresh();

        summaryList.setRefreshEnabled(!this.adapter.isStubShown());
        summaryList.hideIconView(m.depthSubscriber.isActive());
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
