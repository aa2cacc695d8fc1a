/*
 * Result callback that sends a REFRESH lifecycle event to its TradeTabsFragment when a result
 * succeeds and ignores failures.
 */
package app.pricing.chart;

import app.data.ComponentBase;
import app.order.ResultCode;
import app.state.LifecycleEvent;

public final class RefreshCallback2 extends ComponentBase.ResultCallback {
	public final TradeTabsFragment fragment;

	public RefreshCallback2(final TradeTabsFragment fragment) {
		// ResultCallback is an inner class, so the fragment becomes its enclosing instance.
		fragment.super(true);
		this.fragment = fragment;
	}

	@Override
	public final void onValueChanged(ResultCode field, Object value) {
		if (!field.isSuccess()) {
			return;
		}
		fragment.onLifecycleEvent(LifecycleEvent.REFRESH);
	}
}
