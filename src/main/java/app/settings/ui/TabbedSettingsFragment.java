/*
 * Three-tab indicator settings page built on a ViewPager2. The constructor creates the three page
 * fragments once. onPrepare gives each page the IndicatorSettingView controller, with channels A
 * and B for the first two, adds them to a FragmentAdapter in that order, and shows the tab stored
 * in IndicatorSettingState. Lifecycle events, refreshes and start results are forwarded to the
 * pages through TabPageHandler. onPreDestroy detaches the pages and listeners and may request
 * portrait. Pager positions, adapter order and Tab ordinals must line up, because selectTab and
 * onPageSelected map between them by ordinal.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.aysonsoftware.trader.ats.R;

import app.activity.base.BaseActivity;
import app.adapter.FragmentAdapter;
import org.androidannotations.api.builder.FragmentBuilder;
import app.pricing.chart.PricingChartView;
import app.core.MainApplication;
import app.data.ComponentBase;
import app.events.Request;
import app.ui.fragment.ExpandableMainFragment;
import app.ui.fragment.MainFragment;
import result.marker.AckMarker;
import app.order.Channel;
import app.order.ResultCode;
import app.state.LifecycleEvent;
import app.state.Refreshable;
import app.trading.ActionHandler;
import app.ui.util.ActivityUtils;
import app.ui.util.ViewUtils;

public class TabbedSettingsFragment extends ComponentBase {

    public static final int DEFAULT_TAB = 0;

    public final MainFragment thirdTabModel;
    public final ExpandableMainFragment firstTabModel;
    public final ExpandableMainFragment secondTabModel;

    /**
     * Holds the pages in tab order. onLifecycleEvent, onStartResult and refresh cast every entry
     * to TabPageHandler, so each page must implement it.
     */
    public FragmentAdapter tabAdapter;
    public TextView        tv21Title;
    public ImageView       imgView105Icon;
    public ImageView       imgView106Icon;
    public Button          btn21Reload;
    public Button          btn21Next;
    public CompoundButton  btnTab1;
    public CompoundButton  btnTab2;
    public CompoundButton  btnTab3;
    /**
     * Kept so that onPreDestroy can unregister the same callback instance.
     */
    public ViewPager2.OnPageChangeCallback pageChangeListener;
    public ViewPager2      vpTabs;
    public LinearLayout    layTab;

    /**
     * Each page gets the arguments from its own builder before it is attached anywhere. The first
     * two use the same expandable type and are set apart later in onPrepare by channel.
     */
    public TabbedSettingsFragment() {
        FragmentBuilder firstFactory = new ExpandableMainFragment.ExpandableFactory();
        ExpandableMainFragment first = new ExpandableMainFragment();
        first.setArguments(firstFactory.args());
        firstTabModel = first;
        FragmentBuilder secondFactory = new ExpandableMainFragment.ExpandableFactory();
        ExpandableMainFragment second = new ExpandableMainFragment();
        second.setArguments(secondFactory.args());
        secondTabModel = second;
        FragmentBuilder thirdFactory = new MainFragment.ListFactory();
        MainFragment third = new MainFragment();
        third.setArguments(thirdFactory.args());
        thirdTabModel = third;
    }

    @Override
    public final void onPrepare() {
        tv21Title.setText(R.string.v6);
        btnTab3.setText(R.string.v7);
        btnTab1.setText(R.string.vh);
        btnTab2.setText(R.string.vg);
        imgView105Icon.setVisibility(View.GONE);
        imgView106Icon.setVisibility(View.GONE);
        btn21Reload.setEnabled(true);
        btn21Reload.setText(R.string.uy);
        btn21Next.setEnabled(false);
        btn21Next.setText(R.string.wj);

        // Both casts assume that the controller is an IndicatorSettingView whose entry is an
        // IndicatorSettingState; anything else throws a ClassCastException.
        IndicatorSettingView view = (IndicatorSettingView) this.controller;
        IndicatorSettingState state = (IndicatorSettingState) this.controller.entry;
        // A new adapter is built on every call, but the same three fragment instances are added to
        // it.
        this.tabAdapter = new FragmentAdapter(this);

        // Insertion order sets pager positions 0, 1 and 2, which must equal the ordinals of the
        // matching Tab constants.
        firstTabModel.indicatorIndex = Channel.A;
        firstTabModel.controller = view;
        this.tabAdapter.fragments.add(firstTabModel);

        secondTabModel.indicatorIndex = Channel.B;
        secondTabModel.controller = view;
        this.tabAdapter.fragments.add(secondTabModel);

        // The third page gets the controller but no channel.
        thirdTabModel.controller = view;
        this.tabAdapter.fragments.add(thirdTabModel);

        this.vpTabs.setAdapter(this.tabAdapter);
        // The saved tab is restored with notifyChange false and before the page callback is
        // registered, so setup sends no REFRESH.
        this.selectTab(state.selected, false);
        vpTabs.registerOnPageChangeCallback(this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            /**
             * This method will be invoked when a new page becomes selected. Animation is not
             * necessarily complete.
             *
             * @param position Position index of the new selected page.
             */
            @Override
            public final void onPageSelected(int position) {
                TabbedSettingsFragment ths = TabbedSettingsFragment.this;
                // Maps the page position back to the Tab with that ordinal, and a position with no
                // matching tab is ignored. Example: settling on position 1 selects the tab whose
                // ordinal is 1 and sends one REFRESH.
                for (IndicatorSettingState.Tab tab : IndicatorSettingState.Tab.values()) {
                    if (tab.ordinal() == position) {
                        ths.selectTab(tab, true);
                        break;
                    }
                }
            }
        });
        btn21Next.setOnClickListener(new ViewUtils.DebouncedClickListener(new ActionHandler(this, 15)));
    }

    @Override
    public void onLifecycleEvent(LifecycleEvent event, Object... args) {
        // The next button mirrors readiness; everything below runs only when ready.
        boolean ready = isReady();
        ViewUtils.setEnabledIfChanged(btn21Next, ready);
        if (ready) {
            Activity activity = this.activity;
            // The tab bar is visible only in portrait. The configuration comes from the activity's
            // application, or from the global application instance when the activity is finishing
            // or destroyed.
            ViewUtils.setVisibilityIfChanged(this.layTab,
                    (!ActivityUtils.isFinishedOrDestroyed(activity)
                            ? activity.getApplication().getResources().getConfiguration()
                            : MainApplication.instance.getResources().getConfiguration()).orientation
                            == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
            // Only the page at the pager's current item receives the event, because that position
            // indexes the adapter directly.
            int currentTab = vpTabs.getCurrentItem();
            ((TabPageHandler) tabAdapter.fragments.get(currentTab)).dispatch(event, args);
        }
    }

    @Override
    public void onStartResult(ResultCode resultCode) {
        // Nothing happens while the pager is unbound. Example: with current item 1, pages 0 and 2
        // each get a CREATE dispatch with no extra arguments.
        ViewPager2 vp = this.vpTabs;

        if (vp != null) {
            int selectedTab = vp.getCurrentItem();
            FragmentAdapter adapter = this.tabAdapter;
            LifecycleEvent ev = LifecycleEvent.CREATE;
            // The current tab is skipped.
            for (int i = 0; i < adapter.fragments.size(); i++) {
                if (i != selectedTab) {
                    ((TabPageHandler) adapter.fragments.get(i)).dispatch(ev);
                }
            }
        }
    }

    @Override
    public final void onPreDestroy() {
        // When some activity is current and the target is not the pricing chart view, the host
        // activity gets a fresh intent carrying _ROTATE and a portrait request, unless it is
        // finishing or destroyed.
        IndicatorSettingState state = (IndicatorSettingState) this.controller.entry;
        MainApplication ms = MainApplication.instance;
        if (ms.getCurrentActivity() != null) {
            if (state.targetId != PricingChartView.VIEW_ID) {
                BaseActivity activity = this.activity;
                if (!ActivityUtils.isHostFinishedOrDestroyed(activity)) {
                    Intent intent = new Intent();
                    intent.putExtra("_ROTATE", Configuration.ORIENTATION_PORTRAIT);
                    activity.setIntent(intent);
                    activity.setRequestedOrientation(Configuration.ORIENTATION_PORTRAIT);
                }
            }
        }
        // Cleanup runs only while the fragment still has a view. It clears each page's controller,
        // unregisters the page callback if one was registered, and removes both button click
        // listeners.
        if (this.getView() != null) {
            this.firstTabModel.controller = null;
            this.secondTabModel.controller = null;
            this.thirdTabModel.controller = null;
            if (this.pageChangeListener != null) {
                vpTabs.unregisterOnPageChangeCallback(this.pageChangeListener);
            }
            ViewUtils.setClickListeners(null, btn21Reload, btn21Next);
        }
    }

    /**
     * Only asks the controller's isActive; the boolean it returns is discarded.
     */
    public void reload() {
        this.controller.isActive();
    }

    /**
     * Does nothing until vpTabs is bound. Otherwise it scrolls the pager to the tab's ordinal,
     * checks the matching tab button, and when notifyChange is true sends REFRESH through
     * onLifecycleEvent so that the visible page updates.
     */
    public final void selectTab(IndicatorSettingState.Tab tab, boolean notifyChange) {
        ViewPager2 vp = this.vpTabs;
        if (vp != null) {
            vp.setCurrentItem(tab.ordinal(), true);
            switch (tab) {
                case TAB_1:
                    this.btnTab1.setChecked(true);
                    if (notifyChange)
                        this.onLifecycleEvent(LifecycleEvent.REFRESH);
                    break;
                case TAB_2:
                    this.btnTab2.setChecked(true);
                    if (notifyChange)
                        this.onLifecycleEvent(LifecycleEvent.REFRESH);
                    break;
                case TAB_3:
                    this.btnTab3.setChecked(true);
                    if (notifyChange)
                        this.onLifecycleEvent(LifecycleEvent.REFRESH);
                    break;
            }
        }
    }

    @Override
    public final void refresh() {
        // The component refreshes first, then each page in adapter order. Pages are skipped while
        // no adapter exists, that is, before onPrepare.
        super.refresh();
        FragmentAdapter adapter = this.tabAdapter;
        if (adapter != null) {
            int fragCount = adapter.fragments.size();
            for (int i = 0; i < fragCount; i++) {
                ((TabPageHandler) adapter.fragments.get(i)).refresh();
            }
        }
    }

    @Override
    public final void onChanged(Request message) {
        super.onChanged(message);
        // Only AckMarker messages trigger a LAYOUT event, after the parent has handled the
        // message.
        if (message instanceof AckMarker) {
            this.onLifecycleEvent(LifecycleEvent.LAYOUT);
        }
    }

    /**
     * Contract every adapter page must meet, since this fragment casts each page to it to forward
     * events and refreshes.
     */
    public interface TabPageHandler  extends Refreshable{

        /*
         * Dispatches a lifecycle or state event, with optional arguments,
         * to the implementing page.
         */
        void dispatch(Object event, Object... objects);
    }
}
