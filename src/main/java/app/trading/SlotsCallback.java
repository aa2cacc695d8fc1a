package app.trading;

import app.data.ComponentBase;
import app.order.ResultCode;

/** Applies a model whose trading sessions were reloaded, and hands them to the trend chart. */
final class SlotsCallback extends ComponentBase.ResultCallback {
	private final TradingScreen screen;
	private final OrderModel model;

	SlotsCallback(final TradingScreen screen, final OrderModel model) {
		screen.super(false);
		this.screen = screen;
		this.model = model;
	}

	@Override
	public void onValueChanged(ResultCode code, Object object) {
		if (!code.isSuccess()) return;
		screen.setState(model, true);
		if (screen.chartPanel != null && screen.chartPanel.tradeScreen != null) {
			screen.chartPanel.tradeScreen.renderer.setTradingHours(model.getTradingHours(), true);
		}
	}
}
