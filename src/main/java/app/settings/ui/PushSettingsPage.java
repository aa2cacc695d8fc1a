/*
 * Hosts the push settings screen the same way as GeneralSettingsPage, except that a missing
 * request becomes a new PushSettingsState and the fragment is built from SymbolSettingsFragment.
 * isActive prefers a pending parent key when one is set.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen.Named;
import app.component.AppRegistry;

public class PushSettingsPage extends FragmentHost {

    public static final Named PUSH_SETTINGS_KEY = ViewKeys.intern("view.setting.push");
    protected PushSettingsController presenter = AppRegistry.components.pushPresenter.get();

    public PushSettingsPage() {
        super(PUSH_SETTINGS_KEY);
        properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Named getInfo() {
        return null;
    }

    @Override
    public final Dispatcher getOwner() {
        return presenter;
    }

    @Override
    public final void setupEntry(Named name, Request request) {
        if(request == null) {
            request = new PushSettingsState();
        }

        attachEntry(request);
        this.entry = request;
        fragment = newFragment(SymbolSettingsFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {
        Named parent = this.pendingParent;
        Named key = this.key;
        // When pendingParent is set, it is used as the parent key for the lookup; otherwise
        // SettingPresenter.VIEW_ID is used, as on the general page.
        if(parent != null) {
            return getOrCreateFragment(key, parent, null) != null;
        }
        return getOrCreateFragment(key, SettingPresenter.VIEW_ID, null) != null;
    }
}
