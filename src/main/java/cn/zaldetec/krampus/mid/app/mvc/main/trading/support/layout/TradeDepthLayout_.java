/*
 * Extends OrderBookView so that finishing inflation runs this instance's ViewBinder2 once, before
 * the OrderBookView onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderBookView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeDepthLayout_ extends OrderBookView implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradeDepthLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * Only the first call injects because the flag is set first and never cleared; every call
	 * reaches the parent.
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
