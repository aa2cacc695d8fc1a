package app.screens;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Screen;
import app.view.manager.ViewKeys;

/**
 * The pricing panel view that ViewManager registers. Nothing in the app opens it: no menu, tab or
 * screen names its key, so it has no controller or fragment of its own.
 */
public class PanelScreen extends FragmentHost {
    public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.pricing.panel");

    public PanelScreen() {
        super(VIEW_KEY);
    }

    @Override
    public final Dispatcher getOwner() {
        return null;
    }
}
