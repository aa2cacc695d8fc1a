/*
 * Subclass of PositionSummaryLayout that applies a one-time injection from its own ViewBinder2
 * once inflation finishes, then continues with the parent's onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;


public final class TradeExecutionLayout_ extends PositionSummaryLayout implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradeExecutionLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * The guard is set ahead of inject, so nested or later calls go straight to
	 * super.onFinishInflate.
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
