/*
 * Registers the tab screen under view.utility.tab with the tab controller as its dispatcher. It
 * marks the screen cacheable and recoverable on reconnect, and shows WebOrderListFragment in the
 * main content slot.
 */
package app.screens;

import app.data.DefaultScreen;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.state.Header;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class TabScreen extends DefaultScreen {
    public static final Screen.Named screenId = ViewKeys.intern("view.utility.tab");

    public TabScreen() {
        super(screenId);
        this.properties.putAll(ViewCatalog.defaults());
        properties.put("cacheable", Boolean.TRUE);
        properties.put("recover_on_reconnect", Boolean.TRUE);
    }

    @Override
    public final Dispatcher getOwner() {
        return presenter;
    }

    @Override
    public final void setupEntry(Screen.Named requester, Request options) {
        // A null request gets a default TabState, whose header snapshot points at the login view.
        if (options == null) {
            options = new TabState();
        }
        attachEntry(options);
        entry = options;
        fragment = newFragment(WebOrderListFragment.class.getName(), entry);
    }

    @Override
    public final Header getHeader() {
        return Header.of(Header.ScreenSlot.MAIN, android.R.id.content);
    }

    /**
     * The controller is fetched from the registry each time a screen instance is created.
     */
    protected TabController presenter = AppRegistry.components.tabController.get();
}
