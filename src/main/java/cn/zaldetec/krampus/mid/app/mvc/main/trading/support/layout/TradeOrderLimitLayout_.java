/*
 * Subclass of OrderPanelView3 that, on finishing inflation, runs its private ViewBinder2 over
 * itself a single time and then defers to the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderPanelView3;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeOrderLimitLayout_ extends OrderPanelView3 implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradeOrderLimitLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * injected is never reset, so injection is tied to the first call on this instance; all calls
	 * forward to the parent.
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
