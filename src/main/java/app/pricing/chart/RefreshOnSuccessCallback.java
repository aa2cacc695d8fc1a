/*
 * Behaves like RefreshCallback, except that the REFRESH goes through onLifecycleEvent instead of
 * refresh. On success the captured state is reapplied; on failure nothing happens.
 */
package app.pricing.chart;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class RefreshOnSuccessCallback extends ComponentBase.ResultCallback {

    public final TradeFragment fragment;
    public final PricingChartState state;

    public RefreshOnSuccessCallback(TradeFragment fragment, PricingChartState state) {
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
        fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
    }

}
