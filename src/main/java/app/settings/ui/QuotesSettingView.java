/*
 * Hosts the quotes settings screen under view.setting.quotes. It pairs the screen with the
 * registry's quotes controller and the view catalog's default properties. Its fragment is built
 * from the OrderToggleScreen class name and a QuotesSettingState entry.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class QuotesSettingView extends FragmentHost {
    public final static Screen.Named QUOTES_VIEW_KEY = ViewKeys.intern("view.setting.quotes");

    protected QuotesSettingController controller;

    public QuotesSettingView() {
        super(QUOTES_VIEW_KEY);
        this.controller = AppRegistry.components.quotesController.get();
        this.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Screen.Named getInfo() {
        return null;
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    /**
     * A missing request becomes a new QuotesSettingState, whose settings group is already non-null
     * when the controller's onPrepare writes into it.
     */
    @Override
    public final void setupEntry(Screen.Named screen, Request request) {
        if (request == null) {
            request = new QuotesSettingState();
        }
        attachEntry(request);
        this.entry = request;
        this.fragment = newFragment(OrderToggleScreen.class.getName(), this.entry);
    }

    /**
     * The pending parent wins when it is set; otherwise SettingPresenter.VIEW_ID is the parent
     * key.
     */
    @Override
    public final boolean isActive() {
        Screen.Named screen = this.pendingParent;
        Screen.Named key = this.key;
        if (screen != null) {
            return getOrCreateFragment(key, screen, null) != null;
        }
        return getOrCreateFragment(key, SettingPresenter.VIEW_ID, null) != null;
    }
}
