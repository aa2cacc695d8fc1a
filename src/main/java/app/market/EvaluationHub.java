/*
 * Holds contract prices keyed by int and the EvaluationSubscriber objects of the status feed; the
 * hub is built with id 0. addSubscriber never edits the list in place: it builds a new list with
 * the newcomer first and publishes it through the volatile field. Removal goes through
 * ListUtils.asWrapper before the field is reassigned. When the list ends up empty and releaseFeed
 * is set, the hub is invalidated and the status feed unsubscribed.
 */
package app.market;

import app.collect.IntHashMap;
import app.collect.ObjectList;
import app.market.request.PricingFeed;
import app.model5.ContractPrice;
import app.task2.Expirable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;

public final class EvaluationHub extends Expirable {

	public long timestamp;
	public final  PricingFeed                   manager;
	public volatile ObjectList<EvaluationSubscriber> subscribers = new ObjectList<>();
	public volatile IntHashMap<ContractPrice> evaluations = MapUtils.newBuffer(32);

	public EvaluationHub(final PricingFeed manager) {
		super(0);
		this.manager = manager;
	}

	public synchronized void addSubscriber(final EvaluationSubscriber s) {
		if (s != null && !subscribers.contains(s)) {
			final ObjectList<EvaluationSubscriber> old = this.subscribers;
			// For example, with 3 subscribers the new list is sized 4 and the newcomer sits at
			// index 0, ahead of the old ones.
			final ObjectList<EvaluationSubscriber> nextList = new ObjectList<>(ListUtils.sizeOf(old) + 1);
			nextList.add(s);
			nextList.addAll(old);
			this.subscribers = nextList;
		}
	}

	public synchronized void removeSubscriber(final EvaluationSubscriber s, final boolean releaseFeed) {
		if (s == null) {
			return;
		}
		final ObjectList<EvaluationSubscriber> temp = ListUtils.asWrapper(this.subscribers);
		temp.remove(s);
		this.subscribers = temp;
		// This check runs even if s was not in the list, so removing an absent subscriber from an
		// empty hub still releases the feed.
		if (!this.subscribers.isEmpty()) {
			// still has subscribers, keep going
		} else {
			if (releaseFeed) {
				valid = false;
				manager.unsubscribeStatus();
			}
		}
	}

}
