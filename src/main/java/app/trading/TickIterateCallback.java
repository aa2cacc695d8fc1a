/*
 * Finishes a tick history load that onVisibilityChanged started. It releases the screen's
 * iterating flag and queues the ticks held by the model's tick hub on the chart renderer.
 */
package app.trading;

import k0.chart2.ChartRenderer;
import app.market.TickHub;
import app.order.ResultCode;
import app.data.ComponentBase;

/**
 * Loads more tick data into the chart.
 */

final class TickIterateCallback extends ComponentBase.ResultCallback {
	private final TradingScreen 				screen;

	///////////////////////////////////////////////////////////////////////////
	TickIterateCallback(final TradingScreen screen) {
		screen.super(false);

		this.screen    	   = screen;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		final OrderModel model = (OrderModel) screen.controller.entry;
		final ChartRenderer renderer = screen.chartPanel.tradeScreen == null?
				null : screen.chartPanel.tradeScreen.renderer;

		screen.iterating.set(false);

		// Re-fill data array.
		final TickHub c = model.tickSubscriber.hub;

		// When the subscriber has no hub, null is passed instead of a collection.
		renderer.queueEntries((null != c? c.ticks.values() : null));
	}
}
