package app.trading;

import app.core.Controller;
import app.core.Model;
import app.core.ViewRegistry;
import app.inject.Components;
import app.keys.ViewKeyFactory;
import app.mvc.ViewNode;
import app.overview.OverviewView;

/**
 * History screen view. Its model is an OrderTypeHolder, created when none is passed in.
 */
public class HistoryView extends ViewNode {
    public static final ViewRegistry.Key HISTORY_VIEW_KEY = ViewKeyFactory.create("view.trading.history");

    protected TradingHistoryController controller = Components.instance.historyController.get();

    public HistoryView() {
        super(HISTORY_VIEW_KEY);
    }

    @Override
    public final Controller getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(ViewRegistry.Key key, Model entry) {
        if (entry == null) {
            entry = new OrderTypeHolder();
        }
        attachEntry(entry);
        this.model = entry;
        this.fragment = newFragment(TradingHistoryFragment.class.getName(), this.model);
    }

    @Override
    public final boolean isActive() {
        // Active only if a fragment can be obtained under the parent for the target key. Without a
        // target it checks the overview view key instead.
        ViewRegistry.Key key = this.targetKey;
        ViewRegistry.Key parentKey = this.parentKey;
        if (key != null) {
            return getOrCreateFragment(parentKey, key, null) != null;
        }
        return getOrCreateFragment(parentKey, OverviewView.VIEW_KEY, null) != null;
    }
}
