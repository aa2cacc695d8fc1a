/*
 * Fragment host for the sound settings view: its key is interned once in a static block, its
 * dispatcher owner is the app-wide sound controller, and setupEntry builds a
 * NotificationSettingsFragment around a SoundSettingsState. isActive asks for the fragment under
 * the pending parent or, when there is none, under the host's own key.
 */
package app.settings.ui;

import app.component.AppRegistry;
import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Screen;
import app.order.api.Request;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class SoundSettingsController extends FragmentHost {
    public static final Screen.Named SOUND_VIEW_KEY;

    protected SoundController settingsStore;

    static {
        Screen.Named KController;
        KController = ViewKeys.intern("view.setting.sound");
        SOUND_VIEW_KEY = KController;
    }

    public SoundSettingsController(){
        super(SOUND_VIEW_KEY);
        settingsStore = AppRegistry.components.soundController.get();
        // Catalog defaults are merged over whatever properties the superclass constructor set;
        // putAll replaces entries that have the same key.
        super.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Screen.Named getInfo() {
        return null;
    }

    @Override
    public final Dispatcher getOwner() {
        return settingsStore;
    }

    @Override
    public final void setupEntry(Screen.Named parent, Request request) {

        // A missing request gets a fresh SoundSettingsState; entry must be assigned before
        // newFragment, which receives it.
        if (request == null) {
            request = new app.settings.ui.SoundSettingsState();
        }
        attachEntry(request);
        this.entry = request;
        this.fragment = newFragment(app.settings.ui.NotificationSettingsFragment.class.getName(), this.entry);

    }

    @Override
    public final boolean isActive() {
       Screen.Named cKey = this.key;
       Screen.Named cParent= this.pendingParent;
        if (cParent!= null)
            return this.getOrCreateFragment(cKey, cParent, null) != null;
        else
            return this.getOrCreateFragment(cKey, SOUND_VIEW_KEY, null) != null;
    }
}
