/*
 * Fragment that shows order and execution history in two tabbed lists, built on the
 * OrderTypeHolder held by its controller. onPrepare wires the views and opens the ORDER page, and
 * tab taps call switchPage with the type whose ordinal equals the tab position. switchPage stores
 * the type, syncs the tab and shows one layout. When asked to, it also starts a new subscription.
 * onLifecycleEvent rebuilds rows for the visible page only, resolving contracts and currencies
 * through row. iterateOrders appends a page on a copy of the holder, and HistoryRefreshListener
 * then passes that copy back and redraws.
 */
package app.trading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.aysonsoftware.trader.ats.R;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionsLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderListLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import app.data.ComponentBase;
import app.model2.Currency;
import app.order.dialog.OrderDialogFragment;
import app.order2.Position;
import app.res.ResourceUtils;
import app.series.Series;
import app.state.LifecycleEvent;
import app.tabs.SafeTabLayout;
import app.trading.model.Order;
import app.trading.model.TradeExecution;
import app.trading.ui.OrderRecord;
import app.trading.ui.PositionListAdapter;
import app.trading.ui.RecordAdapter;
import app.ui.util.ViewUtils;
import k0.thread.ListUtils;
import k0.thread.MapUtils;

public class TradingPageFragment extends ComponentBase {
    public static final int DEFAULT_INDEX;
    public OrderListLayout orderLayout;
    public ExecutionsLayout executionLayout;
    public SafeTabLayout tabBar;
    public final OrderDialogFragment orderDialog;
    public ImageView iconView;
    public ImageView progressView;
    public TextView titleText;

    static {
        DEFAULT_INDEX = 0;
    }

    public TradingPageFragment() {
        // The order dialog is created once, with the factory's arguments, and reused for the
        // fragment's lifetime.
        FragmentBuilder builder = new OrderDialogFragment.OrderDialogFactory();
        OrderDialogFragment dialog = new OrderDialogFragment();
        dialog.setArguments(builder.args());
        orderDialog = dialog;
    }

    @Override
    public final void onPrepare() {
        this.progressView.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.a5k);
        // The labels must follow OrderType's ordinal order, because the tab listener matches tab
        // positions to ordinals.
        this.tabBar.addTabs(ResourceUtils.getStringArray(R.array.z));
        // The dialog gets the host's manager before it is used.
        this.orderDialog.fragmentManager = L();
        this.orderLayout.controller = this;
        this.executionLayout.columnHeader = this;
        // Passing false selects the ORDER page without starting a subscription.
        switchPage(OrderTypeHolder.OrderType.ORDER, false);
        this.tabBar.a(new k0.nc.e.c() {
            @Override
            public final void a(k0.nc.e.e_2 tab) {
                int position = tab.position;
                // A tab position that matches no ordinal is ignored.
                for (OrderTypeHolder.OrderType type : OrderTypeHolder.OrderType.values()) {
                    if (type.ordinal() == position) {
                        TradingPageFragment.this.switchPage(type, true);
                        return;
                    }
                }
            }

            @Override
            public final void b(k0.nc.e.e_2 tab) {
            }
        });
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent type, Object... oargs) {
        if (isReady()) {
            // The live entry is read here, not a copy, so rows reflect whatever holder setState
            // last stored.
            final OrderTypeHolder s = (OrderTypeHolder) controller.entry;
            // Only the current page's list is rebuilt; the hidden list keeps its old rows until
            // its page is shown and another event arrives.
            if (s.page == OrderTypeHolder.OrderType.ORDER && this.orderLayout != null) {
                OrderListLayout view = this.orderLayout;
                PositionListAdapter adapter = view.orderAdapter;
                Series<Order> orders = s.orders;
                ArrayList<OrderRecord> list = new ArrayList<>(orders == null ? 0 : orders.size());
                if (orders != null) {
                    for (Order record : orders.items) {
                        // Order rows get no detail; the order itself is stored in row.order.
                        OrderRecord row = row(s, record.getContractId(), record.getCurrencyId(), null);
                        row.order = record;
                        list.add(row);
                    }
                }
                ListUtils.replaceAll(adapter.items, list);
                adapter.refresh();
                // Pull-to-refresh is turned off for an empty list, and load-more is offered only
                // while the series reports summary as true.
                view.tabLayout.setRefreshEnabled(!adapter.isEmpty());
                view.tabLayout.setCanLoadMore(orders != null && orders.summary);
            }
            if (s.page == OrderTypeHolder.OrderType.EXECUTION && this.executionLayout != null) {
                ExecutionsLayout executionView = this.executionLayout;
                RecordAdapter adapter = executionView.adapter;
                Series<TradeExecution> executions = s.executions;
                ArrayList<OrderRecord> list = new ArrayList<>(executions == null ? 0 : executions.size());
                if (executions != null) {
                    for (TradeExecution record : executions.items) {
                        // Execution rows carry the execution itself as their detail.
                        list.add(row(s, record.getContractId(), record.getCurrencyId(), record));
                    }
                }
                ListUtils.replaceAll(adapter.items, list);
                adapter.refresh();
                executionView.sortView.setRefreshEnabled(!adapter.isEmpty());
                executionView.sortView.setCanLoadMore(executions != null && executions.summary);
            }
        }
    }

    /** One history row: the record with its contract and currency from the holder's reference data. */
    static OrderRecord row(OrderTypeHolder holder, int contractId, byte currencyId, TradeExecution detail) {
        OrderRecord row = new OrderRecord();
        row.detail = detail;
        // If the holder has no positions map yet, as before onPrepare has run, the row's position
        // is null.
        row.position = holder.positions == null ? null : holder.positions.get(contractId);
        row.contract = MapUtils.getOrNull(holder.currencies, Byte.valueOf(currencyId));
        return row;
    }

    public final void iterateOrders() {
        if (isReady()) {
            final TradingHistoryController controller = (TradingHistoryController) this.controller.getOwner();
            // The task works on a copy made by create(), so the live entry keeps its old rows
            // until the listener hands the copy back.
            final OrderTypeHolder hs = (OrderTypeHolder) this.controller.entry.create();
            showProgress();
            // Loads the next page of the current type. HistoryRefreshListener redraws after
            // success.
            controller.submitTask("iterate", hs, new k0.model2.Option(true, false, false) {
                @Override
                public Object getValue() {
                    // This is an append, so the series for the current page must already exist
                    // before more can be loaded.
                    controller.loadPage(hs, hs.page, true);
                    // The value returned is unused, because the listener checks only that the
                    // result succeeded.
                    return null;
                }
            }).then(new HistoryRefreshListener(this, hs));
        }
    }

    @Override
    public void refresh() {
        // The base refresh runs first, and the icon views are shown afterwards.
        super.refresh();

        // Each layout and its inner view are null-checked, since refresh can run when a layout was
        // never bound.
        if (this.orderLayout != null && this.orderLayout.tabLayout != null) {
            this.orderLayout.tabLayout.showIconView();
        }

        if (this.executionLayout != null && this.executionLayout.sortView != null) {
            this.executionLayout.sortView.showIconView();
        }
    }

    public final void switchPage(OrderTypeHolder.OrderType type, boolean refresh) {
        OrderTypeHolder ts = (OrderTypeHolder) controller.entry;

        if (type != ts.page) {
            ts.page = type;
        }

        int ordinal = type.ordinal();
        SafeTabLayout tabs = this.tabBar;
        if (tabs != null) {
            // A tab is selected only when its position differs from the selected one; -1 stands
            // for no selected tab, so any ordinal then triggers a selection.
            if (ordinal != (tabs.selectedTab != null ? tabs.selectedTab.position : -1)) {
                k0.nc.e.e_2 tab = tabs.f(ordinal);
                if (tab != null) {
                    tab.select();
                }
            }
        }

        // For ORDER or EXECUTION exactly one of the two layouts is visible; the visibility helper
        // changes only a view whose visibility actually differs.
        ViewUtils.setVisibilityIfChanged(this.orderLayout, type == OrderTypeHolder.OrderType.ORDER ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilityIfChanged(this.executionLayout, type == OrderTypeHolder.OrderType.EXECUTION ? View.VISIBLE : View.GONE);

        // Tab taps pass true and onPrepare passes false, so only a user tab switch starts a new
        // subscription.
        if (refresh)
            controller.newSubscription();
    }
}
