/*
 * Hosts the exceed settings screen under the key "view.setting.exceed" and takes its
 * ExceedController from AppRegistry. setupEntry attaches the given request, or a new ExceedState,
 * and creates a GeneralSettingsScreen fragment bound to it. isActive reports whether a fragment
 * can be got or created for the pending parent key or, when there is none, for this screen's own
 * key.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class ExceedViewController extends FragmentHost {

    public final static Screen.Named VIEW_ID =
            ViewKeys.intern("view.setting.exceed");

    // --- Controller ---

    /** Controller for this fragment, wired from the DI container. */
    protected ExceedController controller = AppRegistry.components.exceedController.get();


    public ExceedViewController() {
        super(VIEW_ID);

        // Properties start from the shared ViewCatalog defaults.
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

    @Override
    public final void setupEntry(Screen.Named info, Request entry) {
        // A null entry becomes a new ExceedState, which is the type ExceedController.onPrepare
        // casts to.
        entry = entry != null ? entry : new ExceedState();
        super.attachEntry(entry);
        super.entry = entry;
        super.fragment = super.newFragment(GeneralSettingsScreen.class.getName(),
                super.entry);
    }

    @Override
    public final boolean isActive() {

        // A pending parent takes precedence over VIEW_ID when looking up the fragment.
        Screen.Named pendingTitle = this.pendingParent;
        if (pendingTitle != null) {
            return getOrCreateFragment(super.key, pendingTitle, null) != null;
        }

        return getOrCreateFragment(super.key, VIEW_ID, null) != null;
    }
}
