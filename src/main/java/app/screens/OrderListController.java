/*
 * Hosts the order screen: creates its entry and fragment, reports the bound WebUtilityController
 * as owner, and checks whether a fragment exists or can be made for the current tab.
 * ControllerBinder must set the controller before getOwner is used, since it starts out null.
 */
package app.screens;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;

public final class OrderListController extends FragmentHost {

    protected WebUtilityController controller;

    public OrderListController(Screen.Named tab) {
        super(tab);
    }

    @Override
    public final Dispatcher getOwner() {
        return controller;
    }

    @Override
    public final void setupEntry(Screen.Named tab, Request response) {
        // A missing request becomes a default OrderQuery, so entry is set after this runs.
        if (response == null) response = new OrderQuery();
        attachEntry(response);
        entry = response;

        fragment = newFragment(MainThreadWebFragment.class.getName(), entry);
    }

    @Override
    public final boolean isActive() {
        OrderQuery entry2 = (OrderQuery) entry;
        Screen.Named fallback = app.pricing.chart.QuotationView.VIEW_ID;
        // Uses the entry's tab, or pendingParent before an entry exists, and falls back to the
        // first tab, the quotation view.
        Screen.Named tag = entry2 != null ? entry2.tab : pendingParent;
        return getOrCreateFragment(key, tag == null ? fallback : tag, null) != null;
    }

    @Override
    public final Screen.Named getInfo() {
        return null;
    }

}
