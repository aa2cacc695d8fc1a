/*
 * Keeps an ordered, bounded store of tick quotes for one instrument id, together with the
 * TickSubscriber objects that share it. addTicks merges snapshots into the current map by id, and
 * replaceTicks builds a fresh map and swaps it in. Both methods swap in a map built by
 * MapUtils.copyHead once the size passes 110% of capacity. Every mutating method is synchronized
 * on the hub, while readers read the volatile ticks reference without locking. When the last
 * subscriber leaves with releaseFeed set, the hub is marked invalid and the feed for its id is
 * unsubscribed.
 */
package app.market;

import app.finance.Quote;
import app.market.request.PricingFeed;
import app.model5.Snapshot;
import app.task2.Expirable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TickHub extends Expirable {

	public short instrumentId;
	public long lastUpdate;
	/**
	 * With capacity 10240 the trim limit is (int) (10240 * 1.1f) = 11264, so a copy is made only
	 * once an 11265th tick is held. batchSize is not read in this class.
	 */
	public int capacity = 1024 * 10, batchSize = 256;
	public final CopyOnWriteArrayList<TickSubscriber>              subscribers = new CopyOnWriteArrayList<>();
	/**
	 * Replaced wholesale on trim or replace; readers keep whichever map they read.
	 */
	public volatile     ConcurrentSkipListMap<Long, Quote> ticks       ;
	public final        PricingFeed                        manager;


	public TickHub(final int instrumentId, final PricingFeed manager) {
		// The int instrument id becomes the Expirable id, which removeSubscriber later narrows
		// back to int.
		super(instrumentId);
		this.manager = manager;
		// Ordered by the guard comparator from Expirable, and every map built later reuses that
		// comparator.
		this.ticks       = new ConcurrentSkipListMap<>(guard);
	}

	public synchronized void addTicks(final List<Snapshot> snapshots) {

		final ConcurrentSkipListMap<Long, Quote> candles = this.ticks;
		final int capacity2 = this.capacity;
		// A null list is treated as empty, so only the size check runs.
		final Iterable items = snapshots == null ? Sentinels.EMPTY_ITERABLE : snapshots;
		for (Snapshot entry : (Iterable<Snapshot>) items) {
			// A tick id already present is overwritten rather than duplicated.
			candles.put(entry.getId(), entry);
		}
		final int size = candles.size();
		final int limit = (int) (capacity2 * 1.1f);

		if (size > limit) {
			this.ticks = MapUtils.copyHead(candles, guard, capacity2);
		}

	}

	public synchronized void replaceTicks(final List<Snapshot> ticks) {

		final ConcurrentSkipListMap<Long, Quote> candles = new ConcurrentSkipListMap<>(guard);
		final Iterable items = ticks == null ? Sentinels.EMPTY_ITERABLE : ticks;
		for (Snapshot entry : (Iterable<Snapshot>) items) {
			candles.put(entry.getId(), entry);
		}
		final int size = candles.size();
		final int limit = (int) (this.capacity * 1.1f);

		// Below the limit, the newly built map is published directly.
		this.ticks = size > limit ? MapUtils.copyHead(candles, guard, this.capacity) : candles;
	}

	public synchronized void addSubscriber(final TickSubscriber s) {
		if (s != null && !subscribers.contains(s)) {
			subscribers.add(s);
		}
	}

	public synchronized void removeSubscriber(final TickSubscriber s, final boolean releaseFeed) {
		// remove returns false for an unknown subscriber, so repeated or foreign removals change
		// nothing.
		if (s != null && subscribers.remove(s)) {
			if (!ListUtils.isEmptyList(subscribers)) {
				// still has subscribers, keep going
			} else {
				if (releaseFeed) {
					valid = false;
					manager.unsubscribeDepth((int) id);
				}
			}
		}
	}
}
