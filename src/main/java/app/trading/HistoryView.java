/*
 * Hosts the trading history screen under one interned key, with the shared history controller from
 * AppRegistry as its owner. setupEntry makes sure a request exists and attaches it, then builds
 * the screen fragment from it. isActive reports whether a fragment can be obtained for this key
 * under its parent screen.
 */
package app.trading;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;
import app.screens.TabScreen;

public class HistoryView extends FragmentHost {
    public static final Screen.Named HISTORY_VIEW_KEY = ViewKeys.intern("view.trading.history");

    protected TradingHistoryController controller = AppRegistry.components.historyController.get();

    public HistoryView() {
        super(HISTORY_VIEW_KEY);
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request entry) {
        // Opening without a request starts from a new, empty OrderTypeHolder, so the controller's
        // casts to OrderTypeHolder have a holder to work on.
        if (entry == null) {
            entry = new OrderTypeHolder();
        }
        attachEntry(entry);
        this.entry = entry;
        // The fragment is built only after the request is attached and stored, so it receives the
        // same entry the host keeps.
        this.fragment = newFragment(ScreenFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {
        // Active only if a fragment can be obtained under the parent it was opened from. Without
        // one it checks the tab screen instead.
        Screen.Named key = this.pendingParent;
        if (key != null) {
            return getOrCreateFragment(this.key, key, null) != null;
        }
        return getOrCreateFragment(this.key, TabScreen.screenId, null) != null;
    }
}
