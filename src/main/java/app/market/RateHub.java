/*
 * Holds currency pair rates keyed by int and the RateSubscriber objects of the summary feed; the
 * hub is built with id 0. addSubscriber publishes a new list with the newcomer first.
 * removeSubscriber republishes a wrapped copy with the subscriber removed. When the list ends up
 * empty and releaseFeed is set, the hub is invalidated and the summary feed unsubscribed.
 */
package app.market;

import app.collect.ObjectList;
import app.market.request.PricingFeed;
import app.marketdata.Rate;
import app.task2.Expirable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import java.util.concurrent.ConcurrentHashMap;

public final class RateHub extends Expirable {

	public final  PricingFeed                    manager;
	public volatile ObjectList<RateSubscriber>      subscribers = new ObjectList<>();
	/**
	 * A ConcurrentHashMap, so rates can be read and written without taking the hub's lock.
	 */
	public volatile ConcurrentHashMap<Integer, Rate> rates       = MapUtils.newConcurrentMap(32);
	public long                                      lastUpdate;

	public RateHub(final PricingFeed manager) {
		super(0);
		this.manager = manager;
	}

	public synchronized void addSubscriber(final RateSubscriber s) {
		if (s != null && !subscribers.contains(s)) {
			final ObjectList<RateSubscriber> old = this.subscribers;
			final ObjectList<RateSubscriber> nextList = new ObjectList<>(ListUtils.sizeOf(old) + 1);
			nextList.add(s);
			nextList.addAll(old);
			this.subscribers = nextList;
		}
	}

	public synchronized void removeSubscriber(final RateSubscriber s, final boolean releaseFeed) {
		if (s == null) {
			return;
		}
		final ObjectList<RateSubscriber> temp = ListUtils.asWrapper(this.subscribers);
		temp.remove(s);
		this.subscribers = temp;
		// As in EvaluationHub, this runs even if s was not in the list, so an empty hub releases
		// the feed on any non-null removal with releaseFeed set.
		if (!this.subscribers.isEmpty()) {
			// still has subscribers, keep going
		} else {
			if (releaseFeed) {
				valid = false;
				manager.unsubscribeSummary();
			}
		}
	}
}
