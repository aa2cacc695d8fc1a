/*
 * Subclass of PositionSummaryLayout2 that, once inflated, applies its own ViewBinder2 to itself a
 * single time and then continues with the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class TradeTodayOrderLayout_ extends PositionSummaryLayout2 implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradeTodayOrderLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * The guard makes injection a first-call-only step; later calls just forward to the parent.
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
