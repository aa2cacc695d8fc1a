package app.trading;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.aysonsoftware.trader.ats.R;

import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.ExecutionHistoryLayout;
import cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout.OrderHistoryLayout;

import org.androidannotations.api.builder.FragmentBuilder;
import app.collect.IdMap;
import app.dialogs.BaseDialogFragment;
import app.event.ViewEvent;
import app.host.HostFragment;
import app.i18n.Texts;
import app.listing.ExecutionListAdapter;
import app.listing.ExecutionRow;
import app.listing.OrderListAdapter;
import app.listing.OrderRow;
import app.mvc.BaseFragment;
import app.order.dialog.OrderDialogFragment;
import app.paging.PagedList;
import app.records.ExecutionRecord;
import app.trading.ui.OrderRecord;
import app.reference.Product;
import app.refresh.RefreshPanel;
import app.symbol.Symbol;
import app.tabs.TabStrip;
import app.ui.TabSelectedListener;
import app.ui.Views;
import k0.thread.CollectionUtils;
import app.util.Iterables;
import k0.thread.MapUtils;
import app.widget.HistoryTabBar;

/**
 * Hosts the order and execution history tabs. It rebuilds the visible tab's list from the
 * OrderTypeHolder on lifecycle events.
 */
public class TradingPageFragment extends BaseFragment {
    public static final int DEFAULT_INDEX;
    public OrderHistoryLayout orderLayout;
    public ExecutionHistoryLayout executionLayout;
    public HistoryTabBar tabBar;
    public final OrderDialogFragment presenter2;
    public ImageView iconView;
    public ImageView progressView;
    public TextView titleText;

    static {
        DEFAULT_INDEX = 0;
    }

    public TradingPageFragment() {
        // One dialog is created per fragment, configured with the factory's arguments.
        int style = OrderDialogFragment.dialogStyle;
        FragmentBuilder builder = new OrderDialogFragment.OrderDialogFactory();
        OrderDialogFragment dialog = new OrderDialogFragment();
        dialog.applyArguments(builder.args());
        presenter2 = dialog;
    }

    @Override
    public final void onPrepare() {
        this.progressView.setVisibility(View.VISIBLE);
        this.titleText.setText(R.string.a5k);
        this.tabBar.setTitles(Texts.getStringArray(R.array.z));
        androidx.fragment.app.i manager = getHostManager();
        BaseDialogFragment presenter = this.presenter2;
        // The dialog gets this fragment as its listener and the host's manager before it is used.
        presenter.listener = this;
        presenter.manager = manager;
        this.orderLayout.host = this;
        this.executionLayout.host = this;
        // Opens on the order tab. Passing false means no reload is triggered here.
        switchPage(OrderTypeHolder.OrderType.ORDER, false);
        this.tabBar.addListener(new TabSelectedListener() {
            @Override
            public final void onTabSelected(TabStrip.Tab tab) {
                int position = tab.position;
                // A tab position maps to the page type with the same ordinal. A position with no
                // matching type is ignored.
                for (OrderTypeHolder.OrderType type : OrderTypeHolder.OrderType.values()) {
                    if (type.ordinal() == position) {
                        TradingPageFragment.this.switchPage(type, true);
                        return;
                    }
                }
            }
        });
    }

    @Override
    public void onLifecycleEvent(ViewEvent type, Object... oargs) {
        // Only the current page's list is rebuilt, so the other tab keeps its old rows until it is
        // shown.
        if (isReady()) {
            final OrderTypeHolder s = (OrderTypeHolder) controller.entry;
            if (s.page == OrderTypeHolder.OrderType.ORDER) {
                OrderHistoryLayout view = this.orderLayout;
                if (type == ViewEvent.REDRAW) {
                    view.rebuild();
                }
                // A layout without children is skipped, and so is a layout whose host is not
                // ready.
                if (view.getChildCount() != 0) {
                    HostFragment host = view.host;
                    if (host != null && host.isReady()) {
                        OrderTypeHolder holder = (OrderTypeHolder) view.host.controller.entry;
                        OrderListAdapter adapter = view.adapter;
                        PagedList<OrderRecord> orders = holder.orders;
                        ArrayList list;
                        // A null or empty page yields an empty list, which clears the adapter.
                        if (orders == null || orders.size() == 0) {
                            list = new ArrayList<>(0);
                        } else {
                            list = new ArrayList<>(holder.orders.size());
                            Iterable items = holder.orders.items;
                            if (items == null) {
                                items = Iterables.EMPTY;
                            } else {
                                Object none = Iterables.NONE;
                            }
                            for (OrderRecord record : (Iterable<OrderRecord>) items) {
                                Locale locale = Texts.getLocale();
                                OrderRow row = new OrderRow();
                                int symbolId = record.getSymbolId();
                                IdMap<Symbol> symbols = holder.symbols;
                                Symbol symbol;
                                if (symbols != null) {
                                    symbol = symbols.get(symbolId);
                                } else {
                                    symbol = null;
                                }
                                // A symbol missing from the index is built from the record's
                                // instrument data and digits with the current locale.
                                if (symbol == null) {
                                    symbol = Symbol.create(MapUtils.getOrNull(holder.instruments, record.getInstrumentId()), MapUtils.getOrNull(holder.currencies, record.getInstrumentId()), record.getDigits(), locale);
                                }
                                // Throws NullPointerException when rules is null, so rows need the
                                // reference data set by the controller's prepare step.
                                holder.rules.getClass();
                                Product product = holder.products.get(record.getProductId());
                                row.symbol = symbol;
                                row.record = record;
                                list.add(row);
                            }
                        }
                        adapter.clear();
                        // The adapter items are replaced in full and listeners are notified once.
                        CollectionUtils.replaceAll(adapter.items, list);
                        adapter.notifyChanged();
                        view.refreshPanel.setHasContent(!view.adapter.isEmpty());
                        // The "has more" flag follows isPageActive for the page type this layout
                        // shows.
                        view.refreshPanel.setHasMore(holder.isPageActive(view.pageType));
                    }
                }
            }
            if (s.page == OrderTypeHolder.OrderType.EXECUTION) {
                ExecutionHistoryLayout executionView = this.executionLayout;
                if (type == ViewEvent.REDRAW) {
                    executionView.rebuild();
                }
                if (executionView.getChildCount() != 0) {
                    HostFragment host = executionView.host;
                    if (host != null && host.isReady()) {
                        OrderTypeHolder holder = (OrderTypeHolder) executionView.host.controller.entry;
                        ExecutionListAdapter adapter = executionView.adapter;
                        PagedList<ExecutionRecord> executions = holder.executions;
                        ArrayList list;
                        if (executions == null || executions.size() == 0) {
                            list = new ArrayList<>(0);
                        } else {
                            List<ExecutionRecord> items = holder.executions.items;
                            // A page whose item list is null or empty also yields an empty list.
                            if (CollectionUtils.isEmpty(items)) {
                                list = new ArrayList<>(0);
                            } else {
                                list = new ArrayList<>(items.size());
                                Object none = Iterables.NONE;
                                for (ExecutionRecord record : items) {
                                    Locale locale = Texts.getLocale();
                                    ExecutionRow row = new ExecutionRow();
                                    int symbolId = record.getSymbolId();
                                    IdMap<Symbol> symbols = holder.symbols;
                                    Symbol symbol;
                                    if (symbols != null) {
                                        symbol = symbols.get(symbolId);
                                    } else {
                                        symbol = null;
                                    }
                                    if (symbol == null) {
                                        symbol = Symbol.create(MapUtils.getOrNull(holder.instruments, record.getInstrumentId()), MapUtils.getOrNull(holder.currencies, record.getInstrumentId()), record.getDigits(),
                                                locale);
                                    }
                                    holder.rules.getClass();
                                    // Throws NullPointerException if products was never set on the
                                    // holder.
                                    row.product = holder.products.get(record.getProductId());
                                    row.symbol = symbol;
                                    row.record = record;
                                    list.add(row);
                                }
                            }
                        }
                        adapter.clear();
                        CollectionUtils.replaceAll(adapter.items, list);
                        adapter.notifyChanged();
                        executionView.refreshPanel.setHasContent(!executionView.adapter.isEmpty());
                        executionView.refreshPanel.setHasMore(holder.isPageActive(executionView.pageType));
                    }
                }
            }
        }
    }

    public final void iterateOrders() {
        ViewEvent event = ViewEvent.EVENT;
        if (isReady()) {
            final TradingHistoryController controller = (TradingHistoryController) node.getOwner();
            final OrderTypeHolder hs = (OrderTypeHolder) controller.entry;
            showProgress();
            // Loads the next page of the current type through PageLoadTask. HistoryRefreshListener
            // redraws after success.
            controller.execute("iterate", hs, new PageLoadTask(controller, hs, hs.page)).then(new HistoryRefreshListener(this, hs));
        }
    }

    @Override
    public void refresh() {
        // After the base refresh, releases the refresh panel of each layout; missing layouts or
        // panels are skipped.
        super.refresh();

        if (this.orderLayout != null) {
            RefreshPanel panel = this.orderLayout.refreshPanel;
            if (panel != null) {
                panel.release();
            }
        }

        if (this.executionLayout != null) {
            RefreshPanel panel = this.executionLayout.refreshPanel;
            if (panel != null) {
                panel.release();
            }
        }
    }

    public final void switchPage(OrderTypeHolder.OrderType type, boolean refresh) {
        OrderTypeHolder ts = (OrderTypeHolder) controller.entry;

        if (type != ts.page) {
            ts.page = type;
        }

        int ordinal = type.ordinal();
        TabStrip tabs = this.tabBar;
        if (tabs != null) {
            TabStrip.Tab selected = tabs.selectedTab;
            // -1 stands for no selected tab. Selection changes only when the wanted tab is not
            // already selected, and an out-of-range tab is skipped.
            if (ordinal != (selected != null ? selected.position : -1)) {
                TabStrip.Tab tab = tabs.getTabAt(ordinal);
                if (tab != null) {
                    tab.select();
                }
            }
        }

        // Exactly one layout is visible; a type matching neither hides both.
        Views.setVisibility(this.orderLayout, type == OrderTypeHolder.OrderType.ORDER ? View.VISIBLE : View.GONE);
        Views.setVisibility(this.executionLayout, type == OrderTypeHolder.OrderType.EXECUTION ? View.VISIBLE : View.GONE);

        // Reloads only when asked, as tab selection does; the initial switch passes false.
        if (refresh)
            node.reload();
    }
}
