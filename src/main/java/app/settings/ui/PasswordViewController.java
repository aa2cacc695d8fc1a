/*
 * Hosts the password settings screen under the key "view.setting.password" and takes its
 * PasswordController from AppRegistry. setupEntry attaches the given request, or a new
 * PasswordState, and creates a PushSettingsFragment bound to it. isActive refreshes that
 * fragment's password state when it exists.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class PasswordViewController extends FragmentHost {

    public final static Screen.Named VIEW_ID =
            ViewKeys.intern("view.setting.password");

    // --- Controller ---

    /** Controller for this fragment, wired from the DI container. */
    protected PasswordController controller = AppRegistry.components.passwordController.get();


    public PasswordViewController() {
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
        // A null entry becomes a new PasswordState, which is the type PasswordController.onPrepare
        // casts to.
        entry = entry != null ? entry : new PasswordState();
        super.attachEntry(entry);
        super.entry = entry;
        super.fragment = super.newFragment(PushSettingsFragment.class.getName(),
                super.entry);
    }

    @Override
    public final boolean isActive() {

        // The fragment is null until setupEntry creates it, and isActive then returns false.
        // Otherwise the fragment is cast to SettingsFormFragment, refreshed and reported active.
        SettingsFormFragment content = ((SettingsFormFragment) this.fragment);

        if (content != null) {
            content.refreshPasswordState();
            return true;
        } else {
            return false;
        }
    }
}
