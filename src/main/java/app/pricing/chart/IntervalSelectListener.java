/*
 * Sends an interval picked from either a dropdown popup or a selector view to the fragment's
 * selectInterval. Both callbacks cast the item's value to Timeframe, so items given to either
 * widget must hold Timeframe values.
 */
package app.pricing.chart;

import app.dialog.ActionItem;
import app.order.Timeframe;
import app.popup.DropdownPopup;
import app.selector.SelectorView;

public final class IntervalSelectListener implements DropdownPopup.ItemSelectListener, SelectorView.OnItemSelectedListener {

    public final TradeFragment fragment;

    public IntervalSelectListener(TradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int index, ActionItem item) {
        Timeframe displayInterval = (Timeframe) item.value;
        fragment.selectInterval(displayInterval);
    }

    @Override
    public void onItemSelected(SelectorView view, ActionItem item) {
        Timeframe displayInterval = (Timeframe) item.value;
        fragment.selectInterval(displayInterval);
    }

}
