/*
 * Gives one consumer a handle on a DepthHub. attach registers it, detach removes it while keeping
 * the feed, and close removes it and lets the hub drop the feed if it was the last subscriber.
 * getLatest reads the hub's current book, and onDepth forwards to listener, which must implement
 * DepthListener.
 */
package app.market;

import app.data.ComponentBase;
import app.model5.OrderBook;
import app.types.Factory;

public class DepthSubscriber implements DepthListener, Factory {

	public volatile DepthHub      hub;
	public volatile ComponentBase listener;

	@Override
	public void onDepth(DepthUpdate update) {
		final ComponentBase current = listener;
		if (current != null) ((DepthListener) current).onDepth(update);
	}

	public synchronized void detach() {
		// The hub field is not cleared, so getLatest still reads the hub's book after detach or
		// close.
		final DepthHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, false);

	}

	public synchronized void close() {
		final DepthHub current = hub;
		if (current == null) return;
		current.removeSubscriber(this, true);
	}

	@Override
	public Object create() {
		return this;
	}

	public synchronized void attach(final DepthHub hub) {
		this.hub = hub;
		if (this.hub != null) {
			hub.addSubscriber(this);
		}
	}

	public OrderBook getLatest() {
		final DepthHub current = hub;
		return current == null ? null : current.latestDepth.get();
	}
}
