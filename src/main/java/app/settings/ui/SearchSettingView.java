/*
 * Screen host for the search setting view, owned by the registry's searchSettingController.
 * setupEntry gives it a SearchSettingState, creating a new one when none is passed, and a
 * PasswordFragment built on that entry. isActive reports whether getOrCreateFragment returned a
 * fragment for the pending parent, or for QuotationView.VIEW_ID when no parent is pending.
 */
package app.settings.ui;

import app.data.FragmentHost;
import app.order.api.Dispatcher;
import app.order.api.Screen.Named;
import app.order.api.Request;
import app.pricing.chart.QuotationView;
import app.component.AppRegistry;
import app.view.manager.ViewCatalog;
import app.view.manager.ViewKeys;

public class SearchSettingView extends FragmentHost {
    public static final Named VIEW_ID = ViewKeys.intern("view.setting.search");
    protected SearchSettingController controller = AppRegistry.components.searchSettingController.get();

    public SearchSettingView() {
        super(VIEW_ID);
        this.properties.putAll(ViewCatalog.defaults());
    }

    @Override
    public final Dispatcher getOwner() {
        return this.controller;
    }

    @Override
    public final void setupEntry(Named named, Request request) {
        if (request == null) {
            request = new SearchSettingState();
        }
        this.attachEntry(request);
        // Assigned before newFragment, which reads this.entry.
        this.entry = request;
        this.fragment = this.newFragment(PasswordFragment.class.getName(), this.entry);
    }

    @Override
    public final Named getInfo() {
        return null;
    }

    @Override
    public final boolean isActive() {
        Named backKey = this.pendingParent;
        Named parentKey = this.key;
        if (backKey != null) {
            if (this.getOrCreateFragment(parentKey, backKey, null) != null) {
                return true;
            }
            return false;
        }
        // Without a pending parent, the quotation view is the fallback target.
        if (this.getOrCreateFragment(parentKey, QuotationView.VIEW_ID, null) != null) {
            return true;
        }
        return false;
    }
}
