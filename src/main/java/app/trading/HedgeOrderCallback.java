/*
 * Handles the reply to a hedge task by casting the result to EvaluationResponse and handing it to
 * handleResponse with restart false, which only reports the result code.
 */
package app.trading;

import app.order.ResultCode;
import app.data.ComponentBase;
import app.reply.EvaluationResponse;

/**
 * Hedge order callback
 * result handler
 */

final class HedgeOrderCallback extends ComponentBase.ResultCallback {
	private final TradingScreen 				screen;

	///////////////////////////////////////////////////////////////////////////
	HedgeOrderCallback(final TradingScreen screen) {
		screen.super(true);

		this.screen    	   = screen;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		final EvaluationResponse result = (EvaluationResponse) object;

		screen.handleResponse(result, false);
	}
}
