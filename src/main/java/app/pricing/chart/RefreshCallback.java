/*
 * Runs after a save. On success it reapplies the captured chart state to the fragment and sends a
 * REFRESH through refresh(). A failed result leaves the screen unchanged.
 */
package app.pricing.chart;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class RefreshCallback extends ComponentBase.ResultCallback {

    public final TradeFragment fragment;
    public final PricingChartState state;

    public RefreshCallback(TradeFragment fragment, PricingChartState state) {
        // This qualified super call makes the fragment the enclosing instance of the inner
        // ResultCallback superclass.
        fragment.super(true);
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final void onValueChanged(ResultCode resultCode, Object value) {
        if (!resultCode.isSuccess()) {
            return;
        }
        TradeFragment fragment = this.fragment;
        PricingChartState newState = this.state;
        fragment.setState(newState, true);
        fragment.refresh(LifecycleEvent.REFRESH);
    }

}
