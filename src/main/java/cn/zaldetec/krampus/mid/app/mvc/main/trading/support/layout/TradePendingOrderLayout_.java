/*
 * Subclass of BalanceSummaryLayout that runs its own ViewBinder2 on itself the first time
 * inflation finishes and then hands over to the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class TradePendingOrderLayout_ extends BalanceSummaryLayout implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradePendingOrderLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * Only the first call injects; every call, including that one, ends in super.onFinishInflate.
	 */
	@Override
	public final void onFinishInflate() {
		if (!injected) {
			injected = true;
			injector.inject(this);
		}
		super.onFinishInflate();
	}
}
