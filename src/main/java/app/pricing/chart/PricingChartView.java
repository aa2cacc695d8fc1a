/*
 * Hosts the pricing chart screen under the key "view.pricing.chart" and marks itself cacheable. It
 * owns a PricingChartController taken from the app registry. setupEntry attaches a
 * PricingChartState, creating an empty one when none is given, and builds a QuotationFragment over
 * it.
 */
package app.pricing.chart;

import app.data.FragmentHost;
import app.component.AppRegistry;
import app.view.manager.ViewKeys;
import app.order.api.Dispatcher;
import app.order.api.Request;
import app.order.api.Screen;

public class PricingChartView extends FragmentHost {

    public static final Screen.Named VIEW_ID = ViewKeys.intern("view.pricing.chart");

    protected PricingChartController controller;

    public PricingChartView() {
        super(VIEW_ID);
        this.controller = AppRegistry.components.chartController.get();
        properties.put("cacheable", Boolean.TRUE);
    }

    @Override
    public final Dispatcher getOwner() {
        return controller;
    }

    @Override
    public final void setupEntry(Screen.Named contentId, Request state) {
        // A null state is replaced by a new PricingChartState, so the fragment always gets an
        // entry.
        if (state == null) {
            state = new PricingChartState();
        }
        attachEntry(state);
        this.entry = state;
        fragment = newFragment(
                QuotationFragment.class.getName(), this.entry
        );
    }

}
