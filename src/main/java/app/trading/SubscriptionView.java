package app.trading;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;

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
}
