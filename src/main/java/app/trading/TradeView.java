package app.trading;

import app.core.Controller;
import app.core.Model;
import app.core.ViewRegistry;
import app.inject.Components;
import app.keys.ViewKeyFactory;
import app.mvc.ViewNode;

/**
 * View for the trade screen. The "cacheable" option is set at construction.
 */
public class TradeView extends ViewNode {

    public static final ViewRegistry.Key TRADE_VIEW_KEY = ViewKeyFactory.create("view.trading.trade");

    protected TradeController controller = Components.instance.tradeController.get();

    public TradeView() {
        super(TradeView.TRADE_VIEW_KEY);
        this.options.put("cacheable", true);
    }

    @Override
    public final Controller getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(ViewRegistry.Key key, Model entry) {
        // Falls back to a new OrderModel when none is given. The entry is attached before it is
        // stored and handed to the fragment.
        if (entry == null) {
            entry = new OrderModel();
        }
        attachEntry(entry);
        this.model = entry;
        this.fragment = newFragment(CashflowFragment.class.getName(), this.model);
    }
}
