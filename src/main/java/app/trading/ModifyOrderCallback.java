/*
 * Handles the reply to a modify task. The request's refresh flag is passed as restart, so for a
 * refresh request handleResponse may reset the form on completion or raise VALIDATE on errors. For
 * any other request the chart markers are cleared and the result is drawn.
 */
package app.trading;

import app.trading.model.OrderRequest;
import app.order.ResultCode;
import app.data.ComponentBase;
import app.reply.EvaluationResponse;

/**
 * {@link OrderRequest} modify order callback
 * result handler
 */

final class ModifyOrderCallback extends ComponentBase.ResultCallback {
	private final TradingScreen				screen;
	private final OrderRequest request;

	///////////////////////////////////////////////////////////////////////////
	ModifyOrderCallback(final TradingScreen screen, final OrderRequest request) {
		screen.super(true);

		this.screen    	   = screen;
		this.request	   = request;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		final EvaluationResponse result = (EvaluationResponse) object;

		// A refresh request is one sent from the form (submitModify via updateOrderForm or
		// modifyOrder), so a completed one brings the form back to a new order.
		boolean restart = request.isRefresh();
		screen.handleResponse(result, restart);

		if (!request.isRefresh()) {
			screen.chartPanel.clearMarkers();
			screen.chartPanel.showResult(result, false);
		}
	}
}
