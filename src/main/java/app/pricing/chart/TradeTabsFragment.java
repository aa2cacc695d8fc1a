/*
 * Hosts the quotation screen: two tab rows (fixed categories on the left, one tab per exchange on
 * the right) over a ViewPager2 with one QuoteListScreen page per Exchange.tags key. onPrepare
 * builds the tabs, the exchange popup, the pages and the listeners, and the view fields must
 * already be bound when it runs. Tab clicks, pager swipes and a stored key all go through
 * selectPage, which keeps the pager, both tab rows and QuotationState.selectedKey in step.
 * Lifecycle and quote events are forwarded to the current page only, while refresh and start-up
 * reach every page. onStartResult also turns a notification carried in the launching intent's
 * extras into a dialog.
 */
package app.pricing.chart;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.aysonsoftware.trader.ats.R;

import app.collect.ObjectList;
import app.adapter.Row;
import app.settings.ui.SearchSettingState;
import app.concurrent.Promise;
import app.customer.login.CustomerAccountView;
import app.data.ComponentBase;
import app.data.NotificationConfirmCallback;
import app.market.QuoteSnapshot;
import app.market.QuoteSnapshotListener;
import k0.model.Record;
import app.order.Exchange;
import app.order.Privilege;
import app.order.ResultCode;
import app.order.api.Screen;
import k0.quote2.QuoteListScreen;
import app.res.ResourceUtils;
import app.sort.SortMenuHolder;
import app.sort.SortPanel;
import app.state.LifecycleEvent;
import app.state.LifecycleState;
import app.state.Refreshable;
import app.tabs.SafeTabLayout;
import app.trade.rows.TabPagerAdapter;
import app.ui.dialog.BindingSearchDialogFragment;
import app.ui.util.ActivityUtils;
import app.ui.util.ListenerAdapter;
import app.ui.util.ViewUtils;
import k0.thread.StringUtils;
import app.status.ErrorCode;

/**
 * Container for the quotation screen: market category tabs, tab manager, and
 * a ViewPager hosting one PageCallback per tab.
 */
public class TradeTabsFragment extends ComponentBase implements QuoteSnapshotListener {
    public TextView titleText;
    public SafeTabLayout leftTabs;
    public SafeTabLayout rightTabs;
    public SortPanel tabController;
    public ViewPager2 pager;
    public Button actionButton;
    public ImageView menuIcon;
    public final BindingSearchDialogFragment presenter4;
    public TabPagerAdapter pagerAdapter;
    public SortMenuHolder popupHolder;
    public ViewPager2.e pageChangeListener;
    public ListenerAdapter leftTabListener;
    public ListenerAdapter rightTabListener;
    public int scrollState = 0;

    public static final int DEFAULT_TAB = 0;

    /**
     * Builds the symbol search dialog once, with arguments from its factory, so every click of
     * actionButton reuses the same instance.
     */
    public TradeTabsFragment() {
        org.androidannotations.api.builder.FragmentBuilder builder = new BindingSearchDialogFragment.Factory();
        BindingSearchDialogFragment dialog = new BindingSearchDialogFragment();
        dialog.s0(builder.args());
        presenter4 = dialog;
    }

    @Override
    public final void onPrepare() {
        ObjectList<String> exchangeNames = new ObjectList<>(8);
        for (Exchange exchange : Exchange.allExchanges) {
            exchangeNames.add(exchange.name());
        }
        for (int i = 0; i < exchangeNames.size; i++) {
            String name = (String) exchangeNames.elements[i];
            // Right row: one tab per exchange name, in Exchange.allExchanges order.
            k0.nc.e.e_2 tab = rightTabs.g();
            tab.c(name);
            // The flag is true only while the row is still empty, so only the first exchange tab
            // gets it.
            rightTabs.b(tab, rightTabs.a_4.isEmpty());
        }
        leftTabs.addTabs(ResourceUtils.getStringArray(R.array.o));

        // sort menu popup anchored to the menu icon
        View anchor = menuIcon;
        SortMenuHolder holder = new SortMenuHolder();
        View content = View.inflate(anchor.getContext(), R.layout.cj, null);
        (holder.popup = new PopupWindow(content, -1, -2, true)).setBackgroundDrawable(new ColorDrawable(0));
        RecyclerView list = holder.recyclerView = (RecyclerView) content.findViewById(R.id.rd);
        list.l0(new GridLayoutManager());
        ImageView closeIcon = (ImageView) content.findViewById(R.id.rb);
        closeIcon.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, view -> holder.popup.dismiss()));
        holder.popup.setOutsideTouchable(false);
        holder.recyclerView.j0(holder.adapter = holder.new ItemAdapter());
        holder.sortHost = this;
        // one row per exchange; a picked exchange switches to its page
        for (Exchange exchange : Exchange.allExchanges) {
            holder.adapter.items.add(exchange);
        }
        popupHolder = holder;

        titleText.setText(R.string.u4);
        actionButton.setText(R.string.e_);
        androidx.fragment.app.i fragmentManager = L();
        presenter4.parentHost = this;
        presenter4.fragmentManager = fragmentManager;
        tabController.host = this;
        pagerAdapter = new TabPagerAdapter(this);
        // One page per tag key, added in the order of Exchange.tags; selectPage and the tab
        // listeners map keys to these positions through QuotationState.
        ObjectList<String> keys = Exchange.tags;
        for (int i = 0; i < keys.size; i++) {
            String key = (String) keys.elements[i];
            org.androidannotations.api.builder.FragmentBuilder builder = new QuoteListScreen.Presenter();
            QuoteListScreen page = new QuoteListScreen();
            page.s0(builder.args());
            page.controller = controller;
            page.quoteKey = key;
            pagerAdapter.fragments.add(page);
        }
        pager.c(pagerAdapter);
        // Starts on page 1 without animation; onStartResult later moves to the stored key when
        // there is one.
        pager.d(1, false);

        // keep all pages alive: offscreen page limit = page count - 1
        ViewPager2 viewPager = pager;
        int limit = pagerAdapter.fragments.size - 1;
        // A page count of 0 gives -1, which passes as the default limit, but a single page gives 0
        // and throws here.
        if (limit < 1 && limit != -1) {
            throw new IllegalArgumentException("Offscreen page limit must be OFFSCREEN_PAGE_LIMIT_DEFAULT or a number > 0");
        }
        viewPager.p = limit;
        viewPager.j.requestLayout();

        pageChangeListener = new ViewPager2.e() {
            @Override
            public final void a(int state) {
                int oldState = scrollState;
                scrollState = state;
                // 0 is the idle state
                if (oldState != state && oldState == 0) {
                    int currentPage = pager.d;
                    int prevPage = currentPage - 1;
                    int itemCount = 1 + currentPage;
                    int pageCount = pagerAdapter == null ? 0 : pagerAdapter.fragments.size;
                    if (!(prevPage < 0) && pagerAdapter != null) {
                        pagerAdapter.dispatch(prevPage, LifecycleEvent.REFRESH);
                    }
                    if (!(itemCount >= pageCount) && pagerAdapter != null) {
                        pagerAdapter.dispatch(itemCount, LifecycleEvent.REFRESH);
                    }
                }
            }

            @Override
            public final void c(int index) {
                // A settled page is mapped back to its key and selected with notify, so the new
                // page receives REFRESH.
                String key = ((QuotationState) controller.entry).resolveKey(index);
                selectPage(key, true);
            }
        };
        leftTabListener = new ListenerAdapter() {
            @Override
            public final void a(k0.nc.e.e_2 tab) {
                QuotationState entry = (QuotationState) controller.entry;
                String key = entry.resolveKey(tab.position);
                // This callback skips the refresh when the tab's key is already selected, whereas
                // the second callback below always re-selects and refreshes.
                if (!StringUtils.equalsNullSafe(key, entry.selectedKey))
                    selectPage(key, true);
            }

            @Override
            public final void b(k0.nc.e.e_2 tab) {
                QuotationState entry = (QuotationState) controller.entry;
                String key = entry.resolveKey(tab.position);
                selectPage(key, true);
            }
        };
        rightTabListener = new ListenerAdapter() {
            @Override
            public final void a(k0.nc.e.e_2 tab) {
                QuotationState entry = (QuotationState) controller.entry;
                int leftAmount = leftTabs.a_4.size();
                // Right-row positions follow the left-row tabs in the key order, so the left tab
                // count is added: with 3 left tabs, right tab 1 resolves index 4.
                String key = entry.resolveKey(leftAmount + tab.position);
                if (!StringUtils.equalsNullSafe(key, entry.selectedKey))
                    selectPage(key, true);
            }

            @Override
            public final void b(k0.nc.e.e_2 tab) {
                QuotationState entry = (QuotationState) controller.entry;
                int amount = leftTabs.a_4.size();
                String key = entry.resolveKey(tab.position + amount);
                selectPage(key, true);
            }
        };

        leftTabs.a(leftTabListener);
        rightTabs.a(rightTabListener);
        pager.a(pageChangeListener);
        // Sort panel choices set the filter and refresh the current page.
        tabController.listener = new app.model.ListenerAdapter(this, 0);

        // The symbol search; a picked contract opens its chart.
        actionButton.setOnClickListener(new ViewUtils.DebouncedClickListener(100L, view -> {
            QuotationState entry = (QuotationState) controller.entry;
            SearchSettingState search = new SearchSettingState();
            search.orders = entry.quotes;
            presenter4.open(search, result -> {
                if (result instanceof Row && ((Row) result).data != null) {
                    entry.summary.listing.copyFrom(((Row) result).data);
                    ((QuotationController) controller.getOwner()).saveCallback(entry, entry.summary.listing);
                    showOnUiThread(PricingChartView.VIEW_ID, null);
                } else if (result instanceof app.order2.Position) {
                    // A favourite toggled in the search (on the dialog's copy): the contracts are saved, then the groups rebuilt.
                    entry.quotes.put(((app.order2.Position) result).getId(), (app.order2.Position) result);
                    QuotationController owner = (QuotationController) controller.getOwner();
                    // The full value set is saved, not only the changed position, and the refresh
                    // runs after the put so the groups are rebuilt from the updated map.
                    owner.save(entry, new java.util.ArrayList<>(entry.quotes.new ValueCollection()));
                    owner.refresh(entry).then(new RefreshCallback2(this));
                }
            });
        }));

        menuIcon.setOnClickListener(
                new ViewUtils.DebouncedClickListener(100L, new app.trading.ClickDispatcher(this, 9)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        if (!isReady()) return;
        tabController.onUpdate(event, args);
        pagerAdapter.dispatch(pager.d, event, args);
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... args) {
        // After the wrapper clears the views in d0, leftTabs is null and this redraw is skipped.
        // Otherwise the texts are reloaded from resources and the current page and the sort panel
        // get REDRAW.
        if (leftTabs == null) return;
        leftTabs.setTabTitles(ResourceUtils.getStringArray(R.array.o));
        actionButton.setText(R.string.e_);
        pagerAdapter.dispatch(pager.d, LifecycleEvent.REDRAW, args);
        tabController.onUpdate(LifecycleEvent.REDRAW);
        titleText.setText(R.string.u4);
    }

    @Override
    public void onStartResult(ResultCode errorCode) {
        QuotationState entry = (QuotationState) controller.entry;
        // Registers this fragment as the selection's listener; onPreDestroy clears it again.
        entry.selection.listener = this;
        if (entry.selectedKey != null) {
            // notify is false, so restoring the stored key does not refresh the page at this
            // point.
            selectPage(entry.selectedKey, false);
        }
        if (isReady()) {
            TabPagerAdapter pagerAdapter = this.pagerAdapter;
            int currentPos = pager.d;
            LifecycleEvent create = LifecycleEvent.CREATE;
            Object[] arguments = new Object[0];
            int i = 0;
            int length = pagerAdapter.fragments.size;
            while (i < length) {
                // Every page except the current one receives CREATE here.
                if (i != currentPos)
                    ((PageCallback) pagerAdapter.createFragment(i)).onEvent2(create, arguments);
                i++;
            }
        }
        if (ActivityUtils.isFinishedOrDestroyed(activity)) return;

        // notification passed in the extras of the launching intent
        Intent intent = activity.getIntent();
        Record notification = null;
        if (intent != null) {
            try {
                intent.getStringExtra("cookie");
                // A notification is built only when body and type are non-empty and domain is
                // exactly "CUSTOMER"; type must name a Privilege constant.
                String body = intent.getStringExtra("body");
                if (!StringUtils.isEmpty(body)) {
                    String type = intent.getStringExtra("type");
                    if (!StringUtils.isEmpty(type)) {
                        String domain = intent.getStringExtra("domain");
                        if (!StringUtils.isEmpty(domain) && domain.equals("CUSTOMER")) {
                            // Enum.valueOf throws for an unknown type name, which lands in the
                            // catch below and leaves notification null.
                            Privilege payload = Enum.valueOf(Privilege.class, type);
                            notification = new Record();
                            notification.name = body;
                            notification.payload = payload;
                        }
                    }
                }
            } catch (Throwable e) {
                Bundle extras = intent.getExtras();
                // only the extra keys are reported, the values may hold the cookie
                activity.errorReporter.report(ErrorCode.INTERNAL_ERROR,
                        "message: " + (extras == null ? null : extras.keySet()));
            } finally {
                // Runs whether or not parsing failed, removing type, domain and cookie from the
                // intent, while body stays.
                ActivityUtils.removeExtras(intent, "type", "domain", "cookie");
            }
        }
        // A null result code counts as a failure, and no dialog is shown then.
        final boolean isSuccessful = errorCode != null && errorCode.isSuccess();
        if (notification != null && isSuccessful) {
            int ordinal = notification.payload.ordinal();
            // The payload ordinal picks the strings: 0 and 1 each have their own title and confirm
            // label, and any other ordinal shares a third pair.
            String title = Q(ordinal != 0
                    ? ordinal != 1 ? R.string.e1 : R.string.gu
                    : R.string.gr);
            String message = notification.name;
            String cancel = Q(R.string.dw);
            Screen.Named except = null;
            // Only ordinals 0 and 1 ask for a confirmation, handled by
            // NotificationConfirmCallback; the other ordinals get queryOptions with the title and
            // message.
            if (ordinal == 0 || ordinal == 1) {
                except = CustomerAccountView.VIEW_KEY;
            }
            if (except == null) {
                controller.queryOptions(title, message);
            } else {
                String check = Q(ordinal != 0
                        ? ordinal != 1 ? R.string.dx : R.string.gt
                        : R.string.gq);
                Promise<Boolean> promise = controller.requestCheck(title, message, cancel, check);
                promise.then(new NotificationConfirmCallback(this, notification));
            }

        }
    }

    @Override
    public final void onPreDestroy() {
        ((QuotationState) controller.entry).selection.listener = null;
    }

    /**
     * Selects the page for the given key and updates both tab rows.
     */
    public final void selectPage(String key, boolean notify) {
        QuotationState state = ((QuotationState) controller.entry);
        if (!StringUtils.equalsNullSafe(key, state.selectedKey)) {
            state.selectedKey = key;
        }
        state = (QuotationState) controller.entry;
        int i = state.indexOfKey(state.selectedKey);
        // The pager listener is removed while the current item is set and then added back, so the
        // programmatic move does not call c and re-enter selectPage.
        if (pageChangeListener != null)
            pager.c.a.remove(pageChangeListener);
        if (pager.d != i)
            pager.d(i, false);
        if (pageChangeListener != null)
            pager.a(pageChangeListener);

        // decide whether the value of position passed is in leftTabs or rightTabs
        state = (QuotationState) controller.entry;
        int index = state.indexOfKey(state.selectedKey);
        int amount = leftTabs.a_4.size();
        int selectedTextColor = ResourceUtils.getColor(R.color.f9);
        int unselectedTextColor = ResourceUtils.getColor(R.color.f6);
        int selectedLeftTabColor = ResourceUtils.getColor(R.color.w);
        int selectedRightTabColor = ResourceUtils.getColor(R.color.c0);
        // The tab listeners are removed for the same reason, so selecting a tab below does not
        // fire them again.
        if (leftTabListener != null) {
            leftTabs.i(leftTabListener);
        }
        if (rightTabListener != null) {
            rightTabs.i(rightTabListener);
        }
        // The row holding the selection gets distinct selected and unselected text colours and one
        // indicator colour; the other row shows all its text in the selected colour and takes the
        // second indicator colour. With 3 left tabs, index 4 selects right tab 1.
        if (index < amount) {
            leftTabs.n(selectedTextColor, unselectedTextColor);
            leftTabs.l = selectedLeftTabColor;
            leftTabs.p(false);
            rightTabs.n(selectedTextColor, selectedTextColor);
            rightTabs.l = selectedRightTabColor;
            rightTabs.p(false);
            k0.nc.e.e_2 tab = leftTabs.f(index);
            if (tab != null) {
                tab.b();
            }
        } else {
            leftTabs.n(selectedTextColor, selectedTextColor);
            leftTabs.l = selectedRightTabColor;
            leftTabs.p(false);
            rightTabs.n(selectedTextColor, unselectedTextColor);
            rightTabs.l = selectedLeftTabColor;
            rightTabs.p(false);
            k0.nc.e.e_2 tab = rightTabs.f(index - amount);
            if (tab != null) {
                tab.b();
            }
        }
        if (leftTabListener != null) {
            leftTabs.a(leftTabListener);
        }
        if (rightTabListener != null) {
            rightTabs.a(rightTabListener);
        }

        // On notify only the page for the key receives REFRESH, and only once the screen is ready.
        if (notify) {
            LifecycleEvent refresh = LifecycleEvent.REFRESH;
            Object[] args = new Object[0];
            if (isReady()) {
                int page = ((QuotationState) controller.entry).indexOfKey(key);
                pagerAdapter.dispatch(page, refresh, args);
            }
        }
    }

    /**
     * pos indexes entry.quotes; the quote is copied into the summary listing and saved before the
     * chart view is shown.
     */
    public final void openItem(int pos) {
        if (!isReady()) return;
        QuotationState entry = (QuotationState) controller.entry;
        QuotationController owner = (QuotationController) controller.getOwner();
        entry.summary.listing.copyFrom(entry.quotes.get(pos));
        owner.saveCallback(entry, entry.summary.listing);
        showOnUiThread(PricingChartView.VIEW_ID, null);
    }

    @Override
    public final void refresh() {
        // Each page is obtained through createFragment by position and must implement
        // PageCallback, or the cast fails.
        super.refresh();
        if (pagerAdapter != null) {
            int i = 0;
            int length = pagerAdapter.fragments.size;
            while (i < length) {
                ((PageCallback) pagerAdapter.createFragment(i)).refresh();
                i++;
            }
        }
    }

    @Override
    public final void onQuoteSnapshot(QuoteSnapshot element) {
        if (ActivityUtils.isFinishedOrDestroyed(activity)) return;
        // Snapshots are dropped while the activity is finished or the controller is still
        // CREATING; otherwise they reach the current page as an EVENT with the snapshot as
        // argument.
        boolean creating = controller.getConfig() == LifecycleState.CREATING;
        if (isReady() && !creating)
            onLifecycleEvent(LifecycleEvent.EVENT, element);
    }

    /**
     * The pager pages implement this: onEvent2 carries the CREATE sent from onStartResult, and
     * refresh comes from Refreshable.
     */
    public interface PageCallback extends Refreshable {
        void onEvent2(LifecycleEvent event, Object... args);
    }
}
