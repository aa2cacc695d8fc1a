/*
 * Hosts the about settings screen. It takes its AboutController from the component registry and
 * builds its fragment from the request it is given, or from a fresh AboutState. It reports itself
 * active when a fragment can be found or created under the pending parent or the settings view.
 */
package app.settings.ui;

import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.data.FragmentHost;
import app.component.AppRegistry;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class AboutScreen extends FragmentHost {

    public static final Screen.Named ABOUT_KEY = ViewKeys.intern("view.setting.about");

    protected AboutController aboutController;

    public AboutScreen() {
        super(ABOUT_KEY);
        this.aboutController = AppRegistry.components.aboutController.get();
        properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Screen.Named getInfo() {
        return null;
    }

    @Override
    public final Dispatcher getOwner() {
        return this.aboutController;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request params) {
        final Request mergeSource;
        // A null request falls back to a new AboutState, so the entry is never null after setup.
        if (params == null)
            mergeSource = new AboutState();
        else mergeSource = params;
        // The request is attached before it becomes the entry and before the fragment is created
        // from it.
        this.attachEntry(mergeSource);
        this.entry = mergeSource;

        this.fragment = newFragment(SearchSettingFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {

        // A pending parent, when set, takes precedence over the settings view id as the place
        // where the fragment is looked up or created.
        return pendingParent != null ?
                this.getOrCreateFragment(key, pendingParent, null) != null :
                this.getOrCreateFragment(key, SettingPresenter.VIEW_ID, null) != null;
    }
}
