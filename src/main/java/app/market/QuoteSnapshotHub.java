/*
 * Shares one map of tickers by contract id among the QuoteSnapshotSubscriber objects of a fixed
 * list of instrument keys. Lombok builds a constructor taking the final keys and registry.
 * addSubscriber publishes a new ArrayList with the newcomer first. removeSubscriber wraps the list
 * with ListUtils.asWrapper, removes the subscriber and republishes the list. When no subscribers
 * remain, the keys are unsubscribed from the registry and then cleared.
 */
package app.market;

import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.market.request.PricingFeed;
import app.model5.Ticker;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import java.util.AbstractList;
import java.util.ArrayList;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class QuoteSnapshotHub {

	/**
	 * Typed as AbstractList because it holds an ObjectList at first and an ArrayList after an add.
	 */
	public volatile AbstractList<QuoteSnapshotSubscriber> subscribers = new ObjectList<>();
	public volatile IntHashMap<Ticker> quotesByKey               = MapUtils.newBuffer(32);

	public final ObjectList<Integer>          keys;
	public final PricingFeed                  registry;
	public       long                         lastUpdate;


	public synchronized void addSubscriber(final QuoteSnapshotSubscriber subscriber) {
		if (subscriber != null && !subscribers.contains(subscriber)) {
			ArrayList<QuoteSnapshotSubscriber> tmp = new ArrayList<>(subscribers.size() + 1);
			tmp.add(subscriber);
			tmp.addAll(subscribers);
			this.subscribers = tmp;
		}
	}

	public synchronized void removeSubscriber(final QuoteSnapshotSubscriber subscriber) {
		final ObjectList<QuoteSnapshotSubscriber> temp = ListUtils.asWrapper(this.subscribers);
		temp.remove(subscriber);
		this.subscribers = temp;
		if (!this.subscribers.isEmpty()) {
			// still has subscribers, keep going
		} else {
			// Runs on every removal that leaves the list empty, even one that removed nothing;
			// after the first such call, keys is already empty.
			registry.unsubscribeInstrument(keys);
			// Cleared only after the registry call, so the registry receives the full key list.
			keys.clear();
		}

	}
}
