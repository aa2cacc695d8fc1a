/*
 * Applies the model that openOrder prepared once the controller's refresh succeeds. setState
 * installs it, the model's listing settings are saved through the controller, and a REFRESH event
 * updates the screen. A failed result code returns at once, so setState is never called with that
 * model.
 */
package app.trading;

import app.state.LifecycleEvent;
import app.order.ResultCode;
import app.data.ComponentBase;
import app.order2.TradeSettings;

/**
 * Order form submit callback
 * result handler
 */

public final class SubmitOrderCallback extends ComponentBase.ResultCallback {
	private final OrderModel model;
	private final TradeController controller;
	private final TradingScreen						screen;

	///////////////////////////////////////////////////////////////////////////
	public SubmitOrderCallback(final TradingScreen screen, final OrderModel model,
						final TradeController controller) {
		screen.super(true);

		this.screen    	   = screen;
		this.model	   	   = model;
		this.controller    = controller;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		// Returning here also skips the REFRESH, so the form does not pick up the prepared TP_SL
		// or order type.
		if (!code.isSuccess()) return;

		screen.setState(model, true);

		TradeSettings s = model.itemGroup.listing;

		controller.saveCallback(model, s);

		screen.onLifecycleEvent(LifecycleEvent.REFRESH);
	}
}
