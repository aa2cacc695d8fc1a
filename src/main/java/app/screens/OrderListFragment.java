/*
 * Shows an order screen's tab strip and a short-lived status line, and plays a sound when an order
 * event arrives. rebuildRows builds rows from the TabState entry's tab config, and
 * onLifecycleEvent and onEvent rebind them in place; refreshes toggle the strip or show the
 * entry's header snapshot. onStartResult registers the fragment as the entry updater's listener
 * and onPreDestroy removes it; in between, onDepth passes each DepthResponse to bindOrders, which
 * picks one order, shows it and plays its sound. Subclasses must set orderList, statusView and
 * layoutInflater before rows are built.
 */
package app.screens;

import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aysonsoftware.trader.ats.R;

import java.util.ArrayList;

import app.backpress.RunnableTask;
import app.base.BaseCallback;
import app.base.FinalCallback;
import app.cache.TwoKeyCache;
import app.core.MainApplication;
import app.data.ComponentBase;
import app.events.Request;
import app.format2.NumberFormatter;
import app.order.FillStatus;
import app.order.OrderStatus;
import app.order.ResultCode;
import app.order.api.Screen;
import app.order2.OrderFlags;
import app.order2.Position;
import app.res.ResourceUtils;
import app.state.LifecycleEvent;
import app.state.Header.ScreenSlot;
import app.tabs.SafeTabLayout;
import app.trading.ClickDispatcher;
import app.trading.model.Order;
import app.ui.model.SimpleConfig;
import app.ui.model.StateSnapshot;
import app.ui.util.ViewUtils;
import com.google.android.material.tabs.TabLayout;
import k0.thread.CopyUtils;
import k0.thread.Sentinels;
import k0.thread.StringUtils;
import result.marker.AckMarker;
import result.marker.CloseMarker;
import result.marker.ErrorMarker;
import trading.event.DepthListener;
import trading.event.DepthResponse;
import app.logging.Logger2;
import app.logging.LoggerFactory;

public class OrderListFragment extends ComponentBase implements DepthListener {
    public static final Logger2 LOG = LoggerFactory.forClass(OrderListFragment.class);


    /**
     * One player per order outcome, made in onPrepare after the old ones are released; bindOrders
     * starts at most one per event, chosen from the status and the sound flags.
     */
    public MediaPlayer placedSound, filledSound, expiredSound, executedSound, cancelledSound, triggeringSound;
    public SafeTabLayout orderList;

    public TextView statusView;

    /**
     * Created once by rebuildRows and shared by every row view.
     */
    public ViewUtils.DebouncedClickListener rowClickListener;
    /**
     * Built in onPrepare; notifyMainPage schedules it two seconds after each message.
     */
    public RunnableTask hideStatusTask;
    public LayoutInflater layoutInflater;



    /**
     * Fills a row view from a config item; a null item leaves the view untouched. A positive
     * column is used as a string resource id and a positive row as a drawable id; with no positive
     * row, the icon id is looked up by the item's text in the session state, and empty text gives
     * id 0, which clears the image.
     */
    public static void bindRow(View view, SimpleConfig.Item item) {
        TextView label = (TextView) view.findViewById(R.id.a6w);
        ImageView icon = (ImageView) view.findViewById(R.id.a6v);
        if (item != null && item.column > 0) label.setText(item.column);
        if (item != null && item.row > 0) icon.setImageResource(item.row);
        if (item != null && item.row <= 0) {
            String iconName = item.getText();
            TwoKeyCache<String, Object, Integer> iconCache = ResourceUtils.iconCache;
            icon.setImageResource(StringUtils.isEmpty(iconName) ? 0 : MainApplication.instance.getSessionState().findRowIndex(iconName));
        }
    }

    @Override
    public final void onPrepare() {
        // Builds rows only while the strip is empty, so a repeated prepare keeps the existing
        // tabs.
        rebuildRows(false);

        hideStatusTask = new RunnableTask(this, 7);

        // Releasing first keeps a second prepare from leaking the six players it replaces.
        releaseSounds();
        placedSound = MediaPlayer.create(activity, R.raw.i);
        filledSound = MediaPlayer.create(activity, R.raw.h);
        expiredSound = MediaPlayer.create(activity, R.raw.g);
        executedSound = MediaPlayer.create(activity, R.raw.f);
        cancelledSound = MediaPlayer.create(activity, R.raw.e);
        triggeringSound = MediaPlayer.create(activity, R.raw.j);
    }

    @Override
    public void onLifecycleEvent (LifecycleEvent event, Object... params) {
        // A redraw only rebinds the existing rows and leaves the tab count and the selection
        // alone.
        if (event == LifecycleEvent.REDRAW) {
            onEvent(event, params);
            return;
        }
        SimpleConfig config = ((TabState) controller.entry).tabs;
        // A changed entry count forces a full rebuild, so the index walk below finds one tab per
        // entry.
        if (orderList.tabs.size() != config.getEntries().size()) {
            rebuildRows(true);
        }
        int i = 0;
        Screen style = activity.findScreen(ScreenSlot.TAB);
        for (SimpleConfig.Item item : config.getEntries()) {
            TabLayout.Tab tab = orderList.getTab(i++);
            // Only changed items are rebound, so rows that already show the right entry are not
            // redrawn.
            if (!CopyUtils.equalsNullSafe(item, (SimpleConfig.Item) tab.item)) {
                tab.item = item;
                bindRow(tab.view, item);
            }
            // Selects the row whose style equals the info of the screen in the tab slot; with no
            // such screen the selection stays as it is.
            if (style != null) {
                Screen.Named named = style.getInfo();
                if (named != null && CopyUtils.equalsNullSafe(named , item.style)) tab.select();
            }
        }
    }

    @Override
    public void onEvent(LifecycleEvent event, Object... params) {
        // orderList is null once the view is destroyed, so late events do nothing.
        if (orderList == null) return;
        for (int i = 0; i < orderList.tabs.size(); i++) {
            TabLayout.Tab tab = orderList.getTab(i);
            if (tab == null || tab.view == null) continue;
            bindRow(tab.view, (SimpleConfig.Item) tab.item);
        }
    }

    @Override
    public final void onStartResult(ResultCode resultCode) {
        TabState result = (TabState) controller.entry;
        // Cleared again in onPreDestroy.
        result.updater.listener = this;
    }

    @Override
    public void onLanguageRefresh() {
        super.onLanguageRefresh();

        // Paused fragments skip both the flag update and the redraw.
        if (paused) return;

        controller.properties.put("ping_on_restart", hasFullAccess());

        // With a screen in the tab slot, the strip is shown only if that screen has info; with
        // none, the entry's header snapshot is shown, if there is one. onPreRefresh repeats this
        // without storing the flag.
        Screen style = activity.findScreen(ScreenSlot.TAB);
        if (style != null) {
            ViewUtils.setVisibilityIfChanged(orderList, style.getInfo() == null ? View.GONE : View.VISIBLE);
        } else {
            StateSnapshot snapshot = ((TabState) controller.entry).header;
            if (snapshot != null) showOnUiThread(snapshot.current, snapshot.settings);
        }
    }

    @Override
    public final void onPreDestroy() {
        TabState result = (TabState) controller.entry;
        result.updater.listener = null;
    }

    /**
     * Releases whichever players exist and nulls all six fields, so a player is not released twice
     * here.
     */
    private void releaseSounds() {
        MediaPlayer[] players = {placedSound, filledSound, expiredSound, executedSound, cancelledSound, triggeringSound};
        for (MediaPlayer player : players) {
            if (player != null) player.release();
        }
        placedSound = filledSound = expiredSound = executedSound = cancelledSound = triggeringSound = null;
    }

    @Override
    public void onPreRefresh() {
        if (paused) return;

        Screen tag = activity.findScreen(ScreenSlot.TAB);
        if (tag != null) {
            ViewUtils.setVisibilityIfChanged(orderList, tag.getInfo() == null ? View.GONE : View.VISIBLE);
        } else {
            StateSnapshot snapshot = ((TabState) controller.entry).header;
            if (snapshot != null) showOnUiThread(snapshot.current, snapshot.settings);
        }
    }

    @Override
    public final void onPreSuspend() {
        if (paused) return;

        controller.properties.put("ping_on_restart", hasFullAccess());
    }

    /**
     * Shows a message in the status line and hides it two seconds later. The text is kept as the
     * view's tag so the same message is not set again, and errors take the error color.
     */
    public void notifyMainPage(String message, boolean isError) {
        if (statusView == null) return;

        Object tag = statusView.getTag();
        if (tag == null || !CopyUtils.equalsNullSafe(tag, message)) {
            statusView.setTag(message);
            statusView.setText(message);
        }

        ViewUtils.setVisibilityIfChanged(statusView, View.VISIBLE);
        ViewUtils.setTextColorIfChanged(statusView, ResourceUtils.colorOf(isError ? R.color.cj : R.color.fb));
        // Cancelling the pending hide first makes each message restart the two-second timer, so an
        // older message's hide cannot cut it short.
        statusView.removeCallbacks(hideStatusTask);
        statusView.postDelayed(hideStatusTask, 2000L);
    }

    public void bindOrders(DepthResponse data) {
        Order echo = null;
        Iterable<Order> orders = data.getOrders();
        // A missing order list becomes empty, so nothing is shown.
        if (orders == null) {
            orders = Sentinels.EMPTY_ITERABLE;
        } else {
            Object marker = Sentinels.EMPTY_MARKER;
        }
        // a failed order wins, otherwise the one with the highest sequence
        for (Order recent : orders) {
            if (recent.isFailed()) {
                echo = recent;
                break;
            }
            // Equal times keep the earlier order: with times 5, 9 and 9 and no failure, the first
            // order at 9 is picked.
            if (echo != null && recent.getOrderTime() <= echo.getOrderTime()) continue;
            echo = recent;
        }
        if (echo != null) {

            TabState result = (TabState) controller.entry;
            int contractId = echo.getContractId();
            String errorMsg = echo.getErrorMessage();
            // The short name comes from the position for the order's contract id; with no rows or
            // no match the name is empty.
            Position position = result.rows != null ? result.rows.get(contractId) : null;
            FillStatus fillStatus = echo.getFillStatus();
            String str2 = ResourceUtils.getString(R.string.a3a);
            String str1 = StringUtils.concat3(String.valueOf(echo.getOrderLot()), str2, " ");
            // A missing status shows "---"; otherwise the status text depends on the fill status.
            String status = echo.getOrderStatus() == null ? "---" : ResourceUtils.getString(echo.getOrderStatus().getDisplayText(fillStatus));
            String id = StringUtils.concat3("\n(", String.valueOf(echo.getId()), ")");
            String displays = StringUtils.concatAll(new String[] {
                    StringUtils.concat2((position == null ? "" : position.shortName), " "),
                    StringUtils.concat2(NumberFormatter.enumLabel(echo.getSide(), "---"), " "),
                    StringUtils.concat2(NumberFormatter.enumLabel(echo.getTradeType(), "---"), " "),
                    str1, status, id
            });
            // A failed order adds its error message on a new line and is shown in the error color.
            notifyMainPage(StringUtils.concat2(displays, echo.isFailed() ? StringUtils.concat2("\n", errorMsg) : ""), echo.isFailed());

            OrderFlags flags = result.filter.batch.getSound();
            // A failure with flag 16 set plays filledSound and returns, so no status sound
            // follows; otherwise at most one status branch below can match.
            if (echo.isFailed() && flags.isBit16()) {
                filledSound.start();
                return;
            }
            if (echo.getOrderStatus() == OrderStatus.PLACED && flags.isBit1()) {
                placedSound.start();
            }
            if (echo.getOrderStatus() == OrderStatus.EXPIRED && flags.isBit128()) {
                expiredSound.start();
            }
            if (echo.getOrderStatus() == OrderStatus.EXECUTED && flags.isBit4()) {
                executedSound.start();
            }
            if (echo.getOrderStatus() == OrderStatus.CANCELLED && flags.isBit8()) {
                cancelledSound.start();
            }
            if (echo.getOrderStatus() == OrderStatus.TRIGGERING && flags.isBit2()) {
                triggeringSound.start();
            }
        }
    }

    /**
     * Builds one tab per entry of the TabState config. Without rebuild it runs only on an empty
     * strip. With rebuild it first empties the strip, clearing each removed tab's fields before
     * putting it back in the shared pool so a pooled tab holds no old view or item.
     */
    public final void rebuildRows(boolean rebuild) {

        int size = orderList.tabs.size();
        if (!rebuild && size != 0) return;
        if (rebuild && size != 0) {
            // last to first, so every index stays valid while the list shrinks
            for (int i = size - 1; i >= 0; i--) {
                TabLayout parent = orderList;
                ArrayList<TabLayout.Tab> tabs = parent.tabs;
                TabLayout.Tab selectedTab = parent.selectedTab;
                // Read before removal so that, if the removed tab was selected, the tab before it
                // becomes selected, or none once the strip is empty.
                int selectedPosition = selectedTab != null ? selectedTab.position : 0;
                parent.removeTab(i);
                TabLayout.Tab tab = parent.tabs.remove(i);
                if (tab != null) {
                    tab.parent = null;
                    tab.tabView = null;
                    tab.item = null;
                    tab.icon = null;
                    tab.text = null;
                    tab.position = -1;
                    tab.view = null;
                    TabLayout.tabPool.release(tab);
                }
                int pos = i;
                // Renumbers the tabs after the removed index so that positions match list indexes.
                for (int j = i, tabsSize = tabs.size(); j < tabsSize; j++) {
                    TabLayout.Tab otherTab = tabs.get(j);
                    otherTab.position = pos++;
                }

                if (selectedPosition == i) {
                    parent.selectTab(tabs.isEmpty() ? null : tabs.get(Math.max(0, i - 1)), true);
                }
            }
        }


        if (rowClickListener == null) {
            // Created once and reused across rebuilds.
            rowClickListener = new ViewUtils.DebouncedClickListener(350L, new ClickDispatcher(this, 5));
        }

        for (SimpleConfig.Item item : ((TabState) controller.entry).tabs.getEntries()) {

            controller.getClass();
            Screen.Named tag = item.style;
            LOG.getClass();

            View frag = layoutInflater.inflate(R.layout.ep, orderList, false);
            bindRow(frag, item);

            TabLayout.Tab tab = orderList.newTab();
            tab.item = item;
            frag.setTag(tab);
            tab.view = frag;
            tab.updateView();
            // Only the first added tab is selected, since the strip is empty only then.
            orderList.addTab(tab, orderList.tabs.isEmpty());
        }

        // Attaches the shared listener to every row view once the strip is filled.
        for (int i = 0; i < orderList.tabs.size(); i++) {
            TabLayout.Tab tab = orderList.getTab(i);
            if (tab == null || tab.view == null) continue;
            tab.view.setOnClickListener(rowClickListener);
        }
    }

    @Override
    public final void onDepth(DepthResponse data) {
        // Updates that come before the fragment is ready, and null updates, are dropped.
        if (!isReady()) return;
        if (data == null) return;
        bindOrders(data);
    }

    @Override
    public final void onChanged(Request response) {
        super.onChanged(response);
        if (!isReady()) return;

        // Acknowledgements and closes refresh the strip's visibility; errors redraw the rows from
        // their stored items.
        if (response instanceof AckMarker) {
            onPreRefresh();
        }
        if (response instanceof CloseMarker) {
            onPreRefresh();
        }
        if (response instanceof ErrorMarker) {
            onLifecycleEvent(LifecycleEvent.REDRAW);
        }

        if (response instanceof BaseCallback) {
            // The owner presenter receives the entry before the screen restarts;
            // FinalCallback restarts it without reporting.
            TabController call = (TabController) controller.getOwner();
            call.onFinish(controller.entry);
            controller.request(true);
        }

        if (response instanceof FinalCallback) {
            controller.request(true);
        }
    }
}
