/*
 * Hosts the trade screen under its own interned key, with the shared trade controller as owner.
 * The host is marked cacheable when constructed. Setup attaches an OrderModel request, creating an
 * empty one if none is given, and builds a CashflowFragment on it.
 */
package app.trading;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;

public class TradeView extends FragmentHost {

    public static final Screen.Named TRADE_VIEW_KEY = ViewKeys.intern("view.trading.trade");

    protected TradeController controller = AppRegistry.components.tradeController.get();

    public TradeView() {
        super(TradeView.TRADE_VIEW_KEY);
        // The flag is written in the constructor, so it is already in the properties map before
        // the host is used.
        this.properties.put("cacheable", true);
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request entry) {
        if (entry == null) {
            // A missing request becomes an empty OrderModel, so the trade controller and fragment
            // always work on an OrderModel entry.
            entry = new OrderModel();
        }
        attachEntry(entry);
        this.entry = entry;
        this.fragment = newFragment(CashflowFragment.class.getName(), this.entry);
    }
}
