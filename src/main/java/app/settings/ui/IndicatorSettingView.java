/*
 * Hosts the indicator settings screen under the key view.setting.indicator. It takes its
 * controller from the app registry and its default properties from the view catalog. setupEntry
 * attaches a state entry and builds the fragment from it. isActive reports whether a fragment
 * exists or can be made for the current parent.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class IndicatorSettingView extends FragmentHost {
    public final static Screen.Named INDICATOR_VIEW_KEY = ViewKeys.intern("view.setting.indicator");

    protected IndicatorSettingController controller;

    public IndicatorSettingView() {
        super(INDICATOR_VIEW_KEY);
        this.controller = AppRegistry.components.indicatorController.get();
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
     * A null request is replaced by a fresh IndicatorSettingState, so the fragment always gets an
     * entry. attachEntry runs before the entry and fragment fields are set.
     */
    @Override
    public final void setupEntry(Screen.Named screen, Request request) {
        if (request == null) {
            request = new IndicatorSettingState();
        }
        attachEntry(request);
        this.entry = request;
        this.fragment = newFragment(TradesSettingsFragment.class.getName(), this.entry);
    }

    /**
     * Uses the pending parent when one is set, and otherwise falls back to
     * SettingPresenter.VIEW_ID as the parent key.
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
