/*
 * Links a component to a QuoteSnapshotHub. attach registers it, and detach or unsubscribe remove
 * it; the last removal drops the hub's instrument subscriptions, since this hub has no
 * feed-keeping removal. getQuote reads the hub's current map by contract key, and onQuoteSnapshot
 * forwards to listener, which must implement QuoteSnapshotListener.
 */
package app.market;

import app.data.ComponentBase;
import app.model5.Ticker;
import app.types.Factory;

public class QuoteSnapshotSubscriber implements QuoteSnapshotListener, Factory {


	public volatile QuoteSnapshotHub hub;
	public volatile ComponentBase           listener;

	@Override
	public Object create() {
		return this;
	}

	public synchronized void attach(final QuoteSnapshotHub hub) {
		this.hub = hub;
		if (this.hub != null) {
			hub.addSubscriber(this);
		}
	}

	public synchronized void detach() {
		final QuoteSnapshotHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this);
	}

	public Ticker getQuote(int key) {
		final QuoteSnapshotHub current = hub;
		return current == null ? null : current.quotesByKey.get(key);
	}

	public synchronized void unsubscribe() {
		// Java monitors are reentrant, so calling the synchronized detach while holding the same
		// lock does not block.
		detach();
	}

	@Override
	public void onQuoteSnapshot(final QuoteSnapshot updates) {
		final ComponentBase current = listener;
		if (current != null) ((QuoteSnapshotListener) current).onQuoteSnapshot(updates);
	}
}
