/*
 * Links a TradingScreen to a RateHub. attach registers it, and onRates forwards each snapshot to
 * the screen when one is set.
 */
package app.market;

import app.trading.TradingScreen;
import app.types.Factory;

public class RateSubscriber implements RateListener, Factory {


	public volatile RateHub   rateHub;
	public volatile TradingScreen listener;

	@Override
	public Object create() {
		return this;
	}

	public synchronized void attach(final RateHub rateHub) {
		this.rateHub = rateHub;
		if (this.rateHub != null) {
			rateHub.addSubscriber(this);
		}
	}

	@Override
	public void onRates(final RateSnapshot updates) {
		final TradingScreen current = listener;
		if (current != null) current.onRates(updates);
	}

}
