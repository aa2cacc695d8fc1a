/*
 * Shares the latest OrderBook for one id among DepthSubscriber objects. The subscriber list is
 * copy-on-write, so it can be iterated while the synchronized add and remove change it. Removing
 * the last subscriber with releaseFeed set marks the hub invalid and calls unsubscribeQuote with
 * the hub's id.
 */
package app.market;

import app.market.request.PricingFeed;
import app.model5.OrderBook;
import app.task2.Expirable;
import k0.thread.ListUtils;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

public final  class DepthHub extends Expirable {

	/**
	 * Read by DepthSubscriber.getLatest with a single get and no lock.
	 */
	public final AtomicReference<OrderBook>  latestDepth = new AtomicReference<>();
	public final CopyOnWriteArrayList<DepthSubscriber> subscribers = new CopyOnWriteArrayList<>();
	public final PricingFeed                         manager;
	public short instrumentId;
	public long lastUpdate;


	public DepthHub(final int id, final PricingFeed manager) {
		super(id);
		this.manager = manager;
	}

	public synchronized void addSubscriber(final DepthSubscriber s) {
		if (s != null && !subscribers.contains(s)) {
			subscribers.add(s);
		}
	}

	public synchronized void removeSubscriber(final DepthSubscriber s, final boolean releaseFeed) {
		// remove returns false for a subscriber not in the list, so removing it again, or removing
		// an unknown one, does nothing.
		if (s != null && subscribers.remove(s)) {
			if (!ListUtils.isEmptyList(subscribers)) {
				// still has subscribers, keep going
			} else {
				if (releaseFeed) {
					valid = false;
					manager.unsubscribeQuote((int) id);
				}
			}
		}
	}
}
