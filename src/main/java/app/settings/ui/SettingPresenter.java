/*
 * Hosts the main settings list under the key "view.setting.setting" and takes its
 * SettingController from AppRegistry. setupEntry attaches the given request, or a new
 * SettingState, and creates an ItemListView bound to it. isActive checks whether a fragment can be
 * got or created under the utility menu's key.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.screens.UtilityMenuView;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class SettingPresenter extends FragmentHost {

    public final static Screen.Named VIEW_ID =
            ViewKeys.intern("view.setting.setting");

    // --- Controller ---

    /** Controller for this fragment, wired from the DI container. */
    protected SettingController controller = AppRegistry.components.settingController.get();


    public SettingPresenter() {
        super(VIEW_ID);

        // Properties start from the shared ViewCatalog defaults.
        this.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Dispatcher getOwner() {

        return this.controller;
    }

    @Override
    public final void setupEntry(Screen.Named info, Request entry) {
        // A null entry becomes a new SettingState, which is the type SettingController.onPrepare
        // and ItemListFragment cast to.
        entry = entry != null ? entry : new SettingState();
        super.attachEntry(entry);
        super.entry = entry;
        super.fragment = super.newFragment(ItemListView.class.getName(),
                super.entry);
    }

    @Override
    public final boolean isActive() {

        // The lookup uses UtilityMenuView.VIEW_KEY, not this presenter's own VIEW_ID.
        Screen.Named info = UtilityMenuView.VIEW_KEY;

        return getOrCreateFragment(super.key, info, null) != null;
    }
}
