/*
 * Hosts the utility menu screen under the key "view.utility.menu". It takes its controller from
 * the app registry and marks itself cacheable. setupEntry attaches a request, or a fresh
 * UtilityMenuState if none is given, and creates the UtilityMenuScreen fragment for it.
 */
package app.screens;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;

public class UtilityMenuView extends FragmentHost {

    public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.utility.menu");

    protected UtilityMenuController controller;

    public UtilityMenuView() {
        super(VIEW_KEY);
        controller = AppRegistry.components.utilityMenuController.get();
        // The cacheable property is stored as Boolean.TRUE for every instance.
        properties.put("cacheable", Boolean.TRUE);
    }

    @Override
    public final Dispatcher getOwner() {
        return controller;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request oneStr) {

        // With no request supplied, the host starts from an empty state whose params and
        // subscriber are already created.
        if (oneStr == null) {
            oneStr = new UtilityMenuState();
        }

        this.attachEntry(oneStr);
        this.entry = oneStr;
        // The entry is assigned before the fragment is created, so the new fragment is built with
        // this request.
        fragment = newFragment(UtilityMenuScreen.class.getName(), this.entry);
    }

}
