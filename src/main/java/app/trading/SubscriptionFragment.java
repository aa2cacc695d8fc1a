/*
 * Lays out a tab bar above a pager holding the two subscription pages and keeps the two in step,
 * so a tab tap turns the pager and a swipe selects the matching tab. The views are made in c0,
 * wired in onPrepare and dropped in d0, so onPrepare needs c0 to have run first. Both pages are
 * built once and share the screen's controller, and with it the ListState entry. That entry's
 * balance listener points at this screen from onPrepare until onPreDestroy, and each statement
 * push is passed on as an event to every page that has a view.
 */
package app.trading;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.aysonsoftware.trader.ats.R;

import app.data.ComponentBase;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.state.Refreshable;
import app.subscription.ui.SubscriptionHistoryFragment;
import app.subscription.ui.SubscriptionHistoryScreen;
import app.subscription.ui.SubscriptionPurchaseFragment;
import app.subscription.ui.SubscriptionPurchaseScreen;
import app.tabs.SafeTabLayout;
import trading.event.StatementListener;
import trading.event.StatementResponse;

/**
 * The market-data subscription screen: a purchase tab and a history tab in a ViewPager2. Events
 * and refreshes go to every page whose view exists (a page draws itself when it attaches); a
 * statement push redraws the price.
 */
public class SubscriptionFragment extends ComponentBase implements StatementListener {
    public final SubscriptionPurchaseFragment purchasePage;
    public final SubscriptionHistoryFragment historyPage;
    public SafeTabLayout tabBar;
    public ViewPager2 pager;

    public SubscriptionFragment() {
        // Each page is built once per screen, and the adapter hands back these same instances
        // rather than new ones.
        purchasePage = new SubscriptionPurchaseScreen.Injector().build();
        historyPage = new SubscriptionHistoryScreen.Injector().build();
    }

    @Override
    public final View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Height 0 with weight 1 gives the pager all the height left under the wrap-content tab
        // bar.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(this.tabBar = new SafeTabLayout(inflater.getContext(), null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        root.addView(this.pager = new ViewPager2(inflater.getContext()),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public final void l0(View view, Bundle savedInstanceState) {
        onAttached();
    }

    @Override
    public final void d0() {
        super.d0();
        // Views are dropped here, so tabBar and pager are null until c0 runs again; the page
        // callback checks tabBar for null.
        this.tabBar = null;
        this.pager = null;
    }

    @Override
    public final void onPrepare() {
        ((ListState) this.controller.entry).balance.listener = this;
        // The pages share this screen's host: its entry is their model, its owner their controller.
        this.purchasePage.controller = this.controller;
        // Titles are added in adapter order: the first tab is position 0, the purchase page, and
        // the second is the history page.
        this.historyPage.controller = this.controller;
        this.tabBar.addTabs(new String[] {ResourceUtils.getString(R.string.he), ResourceUtils.getString(R.string.utility_menu_history)});
        this.pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return position == 0 ? purchasePage : historyPage;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // A tap on a tab turns the pager to the same position with a smooth scroll; the second
        // callback does nothing.
        this.tabBar.a(new k0.nc.e.c() {
            @Override
            public final void a(k0.nc.e.e_2 tab) {
                SubscriptionFragment.this.pager.setCurrentItem(tab.position, true);
            }

            @Override
            public final void b(k0.nc.e.e_2 tab) {
            }
        });
        this.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                SafeTabLayout tabs = SubscriptionFragment.this.tabBar;
                k0.nc.e.e_2 tab = tabs == null ? null : tabs.f(position);
                // The tab is selected only when it is not already the selected one, so a swipe
                // that follows a tab tap does not select the same tab again.
                if (tab != null && tabs.selectedTab != tab) {
                    tab.select();
                }
            }
        });
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        for (PageHandler page : pages()) {
            // A page whose getView() is null has no view yet or has lost it, and it gets no event.
            if (((Fragment) page).getView() != null) {
                page.handle(event, args);
            }
        }
    }

    /** Shows the progress overlay while a purchase is sent. */
    public final void showLoading() {
        showProgress();
    }

    @Override
    public final void onStatement(StatementResponse statement) {
        // A statement push carries no arguments to the pages; each one redraws from the shared
        // ListState.
        onLifecycleEvent(LifecycleEvent.EVENT);
    }

    @Override
    public final void refresh() {
        // The screen refreshes itself first, then each page that has a view.
        super.refresh();
        for (PageHandler page : pages()) {
            if (((Fragment) page).getView() != null) {
                page.refresh();
            }
        }
    }

    @Override
    public final void onPreDestroy() {
        ((ListState) this.controller.entry).balance.listener = null;
    }

    private PageHandler[] pages() {
        // A new array on each call, purchase page first; both page classes must implement
        // PageHandler or the casts throw.
        return new PageHandler[] {(PageHandler) this.purchasePage, (PageHandler) this.historyPage};
    }

    /** A page of this screen: redraws from the screen's ListState on a lifecycle event. */
    public interface PageHandler extends Refreshable {
        void handle(LifecycleEvent event, Object... args);
    }
}
