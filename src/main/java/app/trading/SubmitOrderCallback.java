package app.trading;

import app.task2.Event;
import app.order.ResultCode;
import app.data.ComponentBase;
import app.order2.TradeSettings;

/**
 * Order form submit callback
 * result handler
 */

final class SubmitOrderCallback extends ComponentBase.ResultCallback {
	private final OrderModel model;
	private final TradeController controller;
	private final TradingScreen						screen;

	///////////////////////////////////////////////////////////////////////////
	SubmitOrderCallback(final TradingScreen screen, final OrderModel model,
						final TradeController controller) {
		screen.super(true);

		this.screen    	   = screen;
		this.model	   	   = model;
		this.controller    = controller;
	}

	@Override
	public void onComplete(ResultCode code, Object object) {
		// On failure nothing is applied, and the live model keeps its previous state.
		if (!code.isSuccess()) return;

		// The copied model replaces the screen's model, its chart settings are saved, and the
		// screen refreshes.
		screen.applyModel(model, true);

		TradeSettings s = model.context.chart;

		controller.saveSettings(model, s);

		screen.onLifecycleEvent(Event.REFRESH);
	}
}
