/*
 * Action 0 toggles full-screen mode in the listing's trade settings and sets the state's tag from
 * the new value. It then saves the settings through the chart controller, reapplies the state and
 * asks for a new layout. Any other action closes the chart panel.
 */
package app.pricing.chart;

import android.view.View;

import app.order2.TradeSettings;
import app.data.DataPresenter;
import app.types.Consumer2;
import app.order.OrderType;
import app.state.LifecycleEvent;

public final class ChartToggleListener implements Consumer2 {

    public final int action;
    public final TradeFragment fragment;

    public ChartToggleListener(TradeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        TradeFragment fragment = this.fragment;
        View view = (View) o;
        switch (action) {
            case 0: {
                final DataPresenter controller = (PricingChartController) fragment.controller.getOwner();
                final PricingChartState state = ((PricingChartState) fragment.controller.entry).getState();
                final TradeSettings settings = state.itemGroup.listing;
                settings.setFullscreen(!settings.isFullscreen());
                // The tag follows the new flag: on gives LIMIT and off gives null. This replaces
                // any earlier tag, such as TP_SL.
                state.tag = settings.isFullscreen() ? OrderType.LIMIT : null;
                // The settings are saved after the flip, so the stored value is the new
                // full-screen state.
                controller.saveCallback(state, settings);
                fragment.setState(state, true);
                fragment.onLifecycleEvent(LifecycleEvent.LAYOUT);
                break;
            }
            default: {
                fragment.toggleChartPanel(false);
            }
        }
    }

}
