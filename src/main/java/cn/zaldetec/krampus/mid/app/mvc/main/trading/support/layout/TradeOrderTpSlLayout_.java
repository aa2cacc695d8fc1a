/*
 * Extends OrderFormView so that a per-instance ViewBinder2 is applied to the view once, when
 * inflation completes, ahead of the OrderFormView onFinishInflate.
 */
package cn.zaldetec.krampus.mid.app.mvc.main.trading.support.layout;

import android.content.Context;
import android.util.AttributeSet;

import app.order.panel.OrderFormView;
import app.inject.ViewBinder2;
import app.inject.ViewFinder;

public final class TradeOrderTpSlLayout_ extends OrderFormView implements ViewFinder {
	public boolean injected = false;
	public final ViewBinder2 injector = new ViewBinder2();

	public TradeOrderTpSlLayout_(Context context, AttributeSet attrs) {
		super(context, attrs);
		// leaves the shared registry unchanged
		ViewBinder2.current = ViewBinder2.current;
	}

	/**
	 * The flag is raised before inject, keeping injection to one run even if onFinishInflate is
	 * called again.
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
