/*
 * Hosts the general settings screen. setupEntry builds the fragment for a request entry, using a
 * new SettingsModel when none is given. isActive reports whether a fragment can be found or
 * created for this page's key under SettingPresenter.VIEW_ID. The presenter is taken from the app
 * registry when the page is built and is returned as its owner.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen.Named;
import app.component.AppRegistry;

public class GeneralSettingsPage extends FragmentHost {

    public static final Named GENERAL_SETTINGS_KEY = ViewKeys.intern("view.setting.general");
    protected GeneralSettingsController presenter = AppRegistry.components.generalPresenter.get();

    public GeneralSettingsPage() {
        super(GENERAL_SETTINGS_KEY);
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
        // A null request becomes an empty SettingsModel, so the fragment always receives an entry.
        if(request == null) {
            request = new SettingsModel();
        }

        attachEntry(request);
        this.entry = request;
        fragment = newFragment(QuotesSettingFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {
        return getOrCreateFragment(key, SettingPresenter.VIEW_ID, null) != null;
    }
}
