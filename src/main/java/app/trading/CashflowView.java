/*
 * Registers the cashflow screen under VIEW_KEY and takes its CashflowController from AppRegistry
 * when constructed. On setup it attaches a CashflowState entry and creates the fragment that shows
 * it.
 */
package app.trading;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;
import app.component.AppRegistry;
import app.screens.UtilityMenuView;
import app.view.manager.ViewKeys;

public class CashflowView extends FragmentHost {
    
    public static final Screen.Named VIEW_KEY = ViewKeys.intern("view.trading.cashflow");
    
    protected CashflowController controller;

    public CashflowView() {
        super(VIEW_KEY);
        this.controller = AppRegistry.components.cashflowController.get();
    }

    @Override
    public final Screen.Named getInfo() {
        return UtilityMenuView.VIEW_KEY;
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Screen.Named key, Request entry) {
        // With no saved entry, it starts from a fresh state that has the last-week period and an
        // empty series.
        if (entry == null) {
            entry = new CashflowState();
        }
        attachEntry(entry);
        this.entry = entry;
        this.fragment = newFragment(TradeFragment.class.getName(), this.entry);
    }

    @Override
    public final boolean isActive() {
        // The view counts as active when a fragment for this key under the utility-menu key can be
        // obtained.
        return getOrCreateFragment(this.key, UtilityMenuView.VIEW_KEY, null) != null;
    }
}
