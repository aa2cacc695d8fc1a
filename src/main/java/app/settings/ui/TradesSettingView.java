/*
 * Screen host for the trades setting view, owned by the registry's tradesController. setupEntry
 * gives it a TradesState, creating a new one when none is passed, and an
 * OrderSettingsFragmentWrapper built on that entry. isActive reports whether getOrCreateFragment
 * returned a fragment for the pending parent, or for SettingPresenter.VIEW_ID when no parent is
 * pending.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Screen.Named;
import app.order.api.Request;
import app.component.AppRegistry;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class TradesSettingView extends FragmentHost {
    public static final Named VIEW_ID = ViewKeys.intern("view.setting.trades");
    protected TradesController controller = AppRegistry.components.tradesController.get();

    public TradesSettingView() {
        super(VIEW_ID);
        this.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Named named, Request request) {
        if (request == null) {
            request = new TradesState();
        }
        this.attachEntry(request);
        // Assigned before newFragment, which reads this.entry.
        this.entry = request;
        this.fragment = this.newFragment(OrderSettingsFragmentWrapper.class.getName(), this.entry);
    }

    @Override
    public final Named getInfo() {
        return null;
    }

    @Override
    public final boolean isActive() {
        Named backKey = this.pendingParent;
        Named parentKey = this.key;
        if (backKey != null) {
            if (this.getOrCreateFragment(parentKey, backKey, null) != null) {
                return true;
            }
            return false;
        }
        // Without a pending parent, the SettingPresenter view is the fallback target.
        if (this.getOrCreateFragment(parentKey, SettingPresenter.VIEW_ID, null) != null) {
            return true;
        }
        return false;
    }
}
