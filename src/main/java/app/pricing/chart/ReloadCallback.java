/*
 * Result callback that, on success, applies its QuotationState to the fragment and then sends
 * REFRESH. Failed results change nothing.
 */
package app.pricing.chart;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class ReloadCallback extends ComponentBase.ResultCallback {
	public final QuotationState state;
	public final TradeTabsFragment fragment;

	public ReloadCallback(final TradeTabsFragment fragment, final QuotationState state) {
		fragment.super(true);
		this.fragment = fragment;
		this.state = state;
	}

	@Override
	public final void onValueChanged(ResultCode field, Object value) {
		if (!field.isSuccess()) {
			return;
		}
		// The state is set before the refresh so that the refresh works on it.
		fragment.setState(state, true);
		fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
	}
}
