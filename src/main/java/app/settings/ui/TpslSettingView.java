/*
 * Hosts the Tpsl settings screen under view.setting.tpsl, with the registry's tpslSettings
 * presenter as owner and default properties from the view catalog. setupEntry builds a
 * TpslSettingFragment over a TpslSettingState entry.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class TpslSettingView extends FragmentHost {
    public final static Screen.Named TPSL_VIEW_KEY = ViewKeys.intern("view.setting.tpsl");

    protected TpslSettingsController presenter;

    public TpslSettingView() {
        super(TPSL_VIEW_KEY);
        this.presenter = AppRegistry.components.tpslSettings.get();
        this.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Screen.Named getInfo() {
        return null;
    }

    @Override
    public final Dispatcher getOwner() {
        return this.presenter;
    }

    /**
     * A null request becomes a new TpslSettingState, whose instrument maps start out null.
     */
    @Override
    public final void setupEntry(Screen.Named screen, Request request) {
        if (request == null) {
            request = new TpslSettingState();
        }
        attachEntry(request);
        this.entry = request;
        this.fragment = newFragment(TpslSettingFragment.class.getName(), this.entry);
    }

    /**
     * Uses the pending parent when it is set. Unlike the indicator and quotes views, it falls back
     * to this view's own TPSL_VIEW_KEY as the parent.
     */
    @Override
    public final boolean isActive() {
        Screen.Named screen = this.pendingParent;
        Screen.Named key = this.key;
        if (screen != null) {
            return getOrCreateFragment(key, screen, null) != null;
        }
        return getOrCreateFragment(key, TPSL_VIEW_KEY, null) != null;
    }
}
