/*
 * Shows one row per order in the account's current risk snapshot, plus an action button that is
 * enabled only while that snapshot holds orders. The constructor inflates the views and binds an
 * OrderListAdapter that keeps a back-reference to this layout. refresh is the update entry point:
 * on REDRAW it re-inflates and resets the header text, then, once the presenter is ready, it
 * rebuilds the adapter's items from the model's risk subscriber.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.model.ListenerAdapter;
import app.trading.ui.Snapshot;
import app.trading.ui.OrderListAdapter;
import app.ui.decor.DividerItemDecoration;
import trading.event.AccountResponse;
import trading.event.RiskSubscriber;
import app.trading.model.AccountSnapshot;
import app.trading.model.Order;
import app.order2.Position;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import app.trading.GenericComparator;
import app.trading.OrderModel;
import app.trading.TradingScreen;
import app.ui.util.ViewUtils;
import app.ui.widget.FixedRecyclerView;

/**
 * //结余分解
 */
public class BalanceSummaryLayout extends LinearLayout {
    // 适配器
    public OrderListAdapter accountAdapter;
    // 控制器
    public TradingScreen presenter;
    // 视图
    public Button actionButton;
    public FixedRecyclerView recyclerView;
    public HorizontalScrollViewEx scrollView;
    public TextView dateLabel;
    public TextView nameLabel;
    public TextView qtyLabel;
    public TextView priceLabel;
    public TextView avgLabel;
    public TextView amountLabel;
    public TextView feeLabel;

    public BalanceSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Clears old children first, so a REDRAW rebuilds the views rather than stacking a second
     * copy. A new adapter replaces the old one, so the rows stay empty until refresh fills them.
     */
    public final void initLayout() {
        if (getChildCount() > 0)
            removeAllViewsInLayout();
        inflate(getContext(), R.layout.e_, this);
        recyclerView = findView(R.id.kz);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(
            getContext(), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountAdapter = new OrderListAdapter(recyclerView);
        recyclerView.setAdapter(accountAdapter);
        accountAdapter.layout = this;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                accountAdapter.restoreScroll();
            }
        });
        // scrollView is not looked up here; it is linked only if a caller set the field
        // beforehand. On the constructor's call the field is still null, so this wiring is
        // skipped.
        if (scrollView == null) return;
        accountAdapter.scrollView = scrollView;
        scrollView.scrollListener = new ListenerAdapter(accountAdapter, 11);
    }

    public final void refresh(Object value, Object... args) {
        if (value == LifecycleEvent.REDRAW) {
            initLayout();
            ViewUtils.setTextResource(dateLabel, R.string.a43);
            ViewUtils.setTextResource(nameLabel, R.string.a44);
            ViewUtils.setTextResource(qtyLabel, R.string.a45);
            ViewUtils.setTextResource(priceLabel, R.string.a46);
            ViewUtils.setTextResource(avgLabel, R.string.a47);
            ViewUtils.setTextResource(amountLabel, R.string.a48);
            ViewUtils.setTextResource(feeLabel, R.string.a49);

            ViewUtils.setTextResource(actionButton, R.string.a4_);
        }
        // Returns with nothing changed while the layout has no children or the presenter is
        // missing or not ready.
        if (getChildCount() == 0) return;
        if (presenter == null || !presenter.isReady()) return;

        // EVENT calls must pass at least one argument, and only an AccountResponse triggers a
        // rebuild; REDRAW and any other value go on to the data pass.
        if (value == LifecycleEvent.EVENT && !(args[0] instanceof AccountResponse)) {
            return;
        }

        OrderModel model = (OrderModel) presenter.controller.entry;
        OrderListAdapter adapter = this.accountAdapter;
        RiskSubscriber subscriber = model.riskGroup;
        Locale loc = ResourceUtils.getLocale();
        // Starts empty, so a null snapshot clears the list rather than leaving old rows.
        List<Snapshot> entries = new ArrayList<>(6);
        AccountSnapshot snapshot = subscriber.getRisk();
        if (snapshot != null) {
            Iterator iterator = snapshot.getOrders().values().iterator();
            while (iterator.hasNext()) {
                Order order = (Order) iterator.next();
                Position ps = model.findPosition(order.getContractId());
                // When the model has no position for this contract, a Position is built from the
                // instrument's market and contract, so every row still has price info.
                if (ps == null) {
                    ps = Position.create(
                        model.getMarket(order.getInstrumentId()),
                        model.getContract(order.getInstrumentId()),
                        order.getContractCode(), loc);
                }
                Snapshot r = new Snapshot();
                r.priceInfo = ps;
                r.contract = order;
                entries.add(r);
            }
            Collections.sort(entries, new GenericComparator(1));
        }
        adapter.enableStub();
        ListUtils.replaceAll(adapter.items, entries);
        adapter.notifyDataSetChanged();

        // The snapshot is read again here; the button is enabled only when a snapshot exists and
        // its order map is not empty.
        AccountSnapshot current = subscriber.getRisk();
        boolean enableCloseBtn = current != null && !MapUtils.isEmptyHolder(current.getOrders());
        ViewUtils.setEnabledIfChanged(actionButton, enableCloseBtn);
    }

    public <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
