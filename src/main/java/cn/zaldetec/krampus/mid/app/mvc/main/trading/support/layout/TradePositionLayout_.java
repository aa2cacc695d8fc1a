/*
 * Extends TradeSummaryLayout so that finishing inflation applies this instance's ViewBinder2 once
 * before the TradeSummaryLayout onFinishInflate runs.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class TradePositionLayout_ extends TradeSummaryLayout implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradePositionLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * injected is set before inject, so repeat or nested calls skip injection and only call the
	 * parent.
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
