package app.trading;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;
import app.screens.UtilityMenuView;

/**
 * Host for the market-data subscription screen: the purchase and history tabs. Its model is a
 * ListState, created when none is passed in.
 */
public class SubscriptionView extends FragmentHost {

    public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.pricing.subscription");

    protected SubscriptionController controller = AppRegistry.components.subscriptionController.get();

    public SubscriptionView() {
        super(VIEW_KEY);
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request entry) {
        if (entry == null) {
            entry = new ListState();
        }
        attachEntry(entry);
        this.entry = entry;
        this.fragment = newFragment(SubscriptionFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {
        // As the other screens opened from the menu: the back key goes back to the parent it was
        // opened from, else to the utility menu.
        Screen.Named key = this.pendingParent;
        if (key != null) {
            return getOrCreateFragment(this.key, key, null) != null;
        }
        return getOrCreateFragment(this.key, UtilityMenuView.VIEW_KEY, null) != null;
    }
}
