/*
 * Screen host for the performances view. It takes its PerformancesController from AppRegistry and
 * reports it as its owner. On setup it attaches a PerformancesModel, a new default one when none
 * is given, and then creates a CustomerOverviewFragment around it.
 */
package app.customer.login;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.screens.UtilityMenuView;
import app.view.manager.ViewKeys;

public class PerformancesViewController extends FragmentHost {

    protected PerformancesController service;
    public static final Screen.Named VIEW_ID = ViewKeys.intern("view.customer.performances");

    public PerformancesViewController() {
        super(VIEW_ID);
        this.service = AppRegistry.components.performancesController.get();
    }


    @Override
    public final Screen.Named getInfo() {
        return UtilityMenuView.VIEW_KEY;
    }

    @Override
    public final Dispatcher getOwner() {
        return this.service;
    }

    @Override
    public final void setupEntry(Screen.Named named, Request l) {
        if (l == null) {
            l = new PerformancesModel();
        }

        this.attachEntry(l);
        this.entry = l;
        this.fragment = newFragment(CustomerOverviewFragment.class.getName(), this.entry);
    }

    /**
     * Active when getOrCreateFragment yields a fragment for this controller's key under the
     * utility menu view key.
     */
    @Override
    public final boolean isActive() {
        PerformancesViewController viewController = this;
        Screen.Named viewKey = UtilityMenuView.VIEW_KEY;
        return getOrCreateFragment(viewController.key, viewKey, null) != null;
    }

}
