/*
 * Handles clicks on two chart controls, chosen by the action code. Action 0 opens the search
 * dialog, seeded from the chart state, when the fragment is ready. Any other action toggles the
 * LIMIT tag on the state and asks for a new layout.
 */
package app.pricing.chart;

import android.view.View;

import app.types.Consumer2;
import app.order.OrderType;
import app.settings.ui.SearchSettingState;
import app.ui.dialog.SearchDialogFragment;
import app.state.LifecycleEvent;

public final class ChartOptionsClickListener implements Consumer2 {

    public final int action;
    public final TradeFragment fragment;

    public ChartOptionsClickListener(TradeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object o) {
        TradeFragment fragment = this.fragment;
        switch (action) {
            // The dialog gets the current contract, filter text and position map. Its result goes
            // to a ChartDataListener bound to this fragment.
            case 0: {
                View view = (View) o;
                if (fragment.isReady()) {
                    final SearchDialogFragment dialog = fragment.orderController;
                    final PricingChartState state = (PricingChartState) fragment.controller.entry;
                    final SearchSettingState entry = new SearchSettingState();
                    entry.selectedId = state.contractId;
                    entry.searchQuery = state.filter;
                    entry.orders = state.positions;
                    dialog.open(entry, new ChartDataListener(fragment));
                }
                break;
            }
            default: {
                View view = (View) o;
                final PricingChartState state = (PricingChartState) fragment.controller.entry;
                // The tag flips between LIMIT and null. LIMIT becomes null, and any other tag,
                // TP_SL included, becomes LIMIT.
                state.tag = state.tag == OrderType.LIMIT ? null : OrderType.LIMIT;
                // Only a layout event follows. Nothing is saved here, unlike the favorite and
                // full-screen toggles.
                fragment.onLifecycleEvent(LifecycleEvent.LAYOUT);
            }
        }
    }

}
