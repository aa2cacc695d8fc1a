/*
 * Handles results from the search dialog that ChartOptionsClickListener opens. A chosen row
 * selects its position's slot. An updated position is written into the chart state's position map,
 * the fragment refreshes, and the full position list is saved. A RefreshCallback then reapplies
 * the state once the save succeeds. When the dialog's promise completes, the fragment gets a
 * REFRESH event.
 */
package app.pricing.chart;

import java.util.ArrayList;
import java.util.List;

import app.collect.LinkedIntMap;
import app.order2.Position;
import app.data.DataPresenter;
import app.presenter.DialogPresenter;
import app.adapter.Row;
import app.state.LifecycleEvent;
import app.concurrent.Promise;

public final class ChartDataListener implements Promise.Callback, DialogPresenter {

    public final TradeFragment fragment;

    public ChartDataListener(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object value) {
        final TradeFragment fragment = this.fragment;
        // Results that arrive once the fragment is no longer ready are dropped, and so are null
        // results.
        if (!fragment.isReady()) return;
        if (value == null) return;
        if (value instanceof Row) {
            Position order = ((Row) value).data;
            if (order != null) {
                fragment.selectSlot(order.getId());
            }
        } else if (value instanceof Position) {
            PricingChartState state = ((PricingChartState) fragment.controller.entry).getState();
            LinkedIntMap ordersMap = state.positions;
            Position updatedOrder = (Position) value;
            // The updated position is stored under its own id, so the list built next carries the
            // change.
            ordersMap.put(updatedOrder.getId(), updatedOrder);
            // The map's values are copied into a new list, so the save works on a list separate
            // from the map.
            final ArrayList<Position> orders = new ArrayList<>(ordersMap.new ValueCollection());
            final DataPresenter controller = (PricingChartController) fragment.controller.getOwner();
            fragment.refresh();
            // The fragment refreshes before the save. The callback reapplies the state and
            // refreshes again only if the save reports success.
            controller.save(fragment.controller.entry, orders).then(new RefreshCallback(fragment, state));
        }
    }

    @Override
    public void onComplete(Promise deferred) {
        TradeFragment fragment = this.fragment;
        fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
    }

}
