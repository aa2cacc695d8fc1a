/*
 * Links a TradingScreen to an EvaluationHub. attach registers it, detach removes it but keeps the
 * status feed, and close removes it and lets the hub release the feed once the list is empty.
 * onEvaluation forwards to the screen when one is set.
 */
package app.market;

import app.trading.TradingScreen;
import app.types.Factory;

public class EvaluationSubscriber implements EvaluationListener, Factory {

	public volatile EvaluationHub hub;
	public volatile TradingScreen listener;

	public synchronized void attach(final EvaluationHub hub) {
		this.hub = hub;
		if (this.hub != null) {
			hub.addSubscriber(this);
		}
	}


	public synchronized void detach() {
		final EvaluationHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, false);
	}

	public synchronized void close() {
		final EvaluationHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, true);
	}

	@Override
	public Object create() {
		return this;
	}

	@Override
	public void onEvaluation(final EvaluationSnapshot updates) {
		final TradingScreen current = listener;
		if (current != null) current.onEvaluation(updates);
	}
}
