/*
 * Registers the splash screen under the key view.utility.splash. It uses the splash controller as
 * its dispatcher and shows MainThreadSplashFragment in the main content slot.
 */
package app.screens;

import app.data.DefaultScreen;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.state.Header;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class SplashScreen extends DefaultScreen {
    public static final Screen.Named screenId = ViewKeys.intern("view.utility.splash");

    public SplashScreen() {
        super(screenId);
        properties.putAll(ViewCatalog.defaults());
        properties.put("upgrade_on_restart", Boolean.FALSE);
    }

    @Override
    public final Dispatcher getOwner() {
        return presenter;
    }

    @Override
    public final void setupEntry(Screen.Named requester, Request options) {
        // A null request gets a fresh SplashState, so the fragment always receives an entry; that
        // entry's unset session then sends the fragment down the resume path.
        if (options == null) {
            options = new SplashState();
        }
        attachEntry(options);
        entry = options;
        fragment = newFragment(MainThreadSplashFragment.class.getName(), entry);
    }

    @Override
    public final Header getHeader() {
        return Header.of(Header.ScreenSlot.MAIN, android.R.id.content);
    }

    protected SplashController presenter = AppRegistry.components.splashController.get();
}
