/*
 * Finishes an intraday zoom load that onVisibilityChanged started on a copy of the model. On
 * failure it only releases the screen's iterating flag. On success it applies the copy with
 * setState, sets the visible bar count to the new level, releases the flag and queues the copy's
 * bars on the chart renderer.
 */
package app.trading;

import k0.chart2.ChartRenderer;
import app.order.ResultCode;
import app.data.ComponentBase;

/**
 * Loads intraday data for a new zoom level.
 */

final class IntradayIterateCallback extends ComponentBase.ResultCallback {
	private final TradingScreen 				screen;
	private final OrderModel								model;
	private final int										level;

	///////////////////////////////////////////////////////////////////////////
	IntradayIterateCallback(final TradingScreen screen, final OrderModel model, final int level) {
		screen.super(false);

		this.screen    	   = screen;
		this.model		   = model;
		this.level		   = level;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		if (!code.isSuccess()) {
			screen.iterating.set(false);
			return;
		}

		screen.setState(model, true);

		final ChartRenderer renderer = screen.chartPanel.tradeScreen == null?
				null : screen.chartPanel.tradeScreen.renderer;

		renderer.viewport.settings.visibleBars = level;

		screen.iterating.set(false);

		// Re-fill data array.
		renderer.queueEntries(model.getBars());
	}
}
