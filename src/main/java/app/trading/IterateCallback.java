/*
 * Finishes a history load for timeframes other than tick and intraday. It releases the screen's
 * iterating flag, so onVisibilityChanged may start another load, and queues the bars of the
 * screen's current model on the chart renderer.
 */
package app.trading;

import k0.chart2.ChartRenderer;
import app.order.ResultCode;
import app.data.ComponentBase;

/**
 * Loads more candle data into the chart.
 */

final class IterateCallback extends ComponentBase.ResultCallback {
	private final TradingScreen 				screen;

	///////////////////////////////////////////////////////////////////////////
	IterateCallback(final TradingScreen screen) {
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
		renderer.queueEntries(model.getBars());
	}
}
