/*
 * Handles the reply to a single-order delete task. handleResponse always runs with restart false.
 * Unless the request was marked for refresh, the chart markers are then cleared and the result is
 * drawn, with showResult's second argument true where the place and modify callbacks pass false.
 */
package app.trading;

import app.trading.model.OrderRequest;
import app.order.ResultCode;
import app.data.ComponentBase;
import app.reply.EvaluationResponse;

/**
 * {@link OrderRequest} delete order callback
 * result handler
 */

final class DeleteOrderCallback extends ComponentBase.ResultCallback {
	private final TradingScreen							screen;
	private final OrderRequest request;

	///////////////////////////////////////////////////////////////////////////
	DeleteOrderCallback(final TradingScreen screen, final OrderRequest request) {
		screen.super(true);

		this.screen    	   = screen;
		this.request	   = request;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		final EvaluationResponse result = (EvaluationResponse) object;

		screen.handleResponse(result, false);

		// cancelOrder sets refresh to the inverse of force, so only a forced cancel reaches this
		// chart step.
		if (!request.isRefresh()) {
			screen.chartPanel.clearMarkers();
			screen.chartPanel.showResult(result, true);
		}
	}
}
