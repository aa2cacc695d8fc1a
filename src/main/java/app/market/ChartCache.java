/*
 * Keeps an ordered, bounded store of candle quotes for one id and timeframe, together with the
 * ChartSubscriber objects that share it. addEntries merges candles into the current map by id, and
 * replaceEntries builds a fresh map and swaps it in. Both methods swap in a map built by
 * MapUtils.copyHead once the size passes 110% of capacity. Every mutating method is synchronized
 * on the cache, while readers read the volatile entries reference without locking. When the last
 * subscriber leaves with releaseFeed set, the cache is marked invalid and the feed for this id and
 * timeframe is unsubscribed.
 */
package app.market;

import app.finance.Quote;
import app.market.request.PricingFeed;
import app.model5.Candle;
import app.order.Timeframe;
import app.task2.Expirable;
import k0.thread.ListUtils;
import k0.thread.MapUtils;
import k0.thread.Sentinels;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ChartCache extends Expirable {


	/**
	 * Trimming runs only past (int) (capacity * 1.1f); for 10240 that limit is 11264, so the
	 * 11265th entry triggers a copy rather than each add. batchSize is not read in this class.
	 */
	public int capacity = 1024 * 10, batchSize = 256;
	public long timestamp;
	public final CopyOnWriteArrayList<ChartSubscriber> subscribers = new CopyOnWriteArrayList<>();
	public final int                               id2;
	public final  Timeframe  chartType;
	public final  PricingFeed manager;
	/**
	 * Replaced wholesale on trim or replace, so a reader keeps whichever map was current when it
	 * read the field.
	 */
	public volatile ConcurrentSkipListMap<Long, Quote> entries;

	public ChartCache(final int id, final PricingFeed manager, final Timeframe chartType) {
		// The Expirable key comes from chartType.encode(id), while the plain id is kept in id2 for
		// the unsubscribe call.
		super(chartType.encode(id));
		this.id2 = id;
		this.chartType = chartType;
		this.manager = manager;
		this.entries = new ConcurrentSkipListMap<>(guard);
	}

	public synchronized void addEntries(final List<Candle> charts) {
		final ConcurrentSkipListMap<Long, Quote> candles = this.entries;
		final int capacity2 = this.capacity;
		// A null list is treated as empty, so the loop adds nothing and only the size check runs.
		final Iterable items = charts == null ? Sentinels.EMPTY_ITERABLE : charts;
		for (Candle entry : (Iterable<Candle>) items) {
			// An id already present is overwritten, so repeated candles update in place instead of
			// growing the map.
			candles.put(entry.getId(), entry);
		}

		final int size = candles.size();
		final int limit = (int) (capacity2 * 1.1f);
		if (size > limit) {
			// The trimmed copy keeps the same comparator, and capacity is passed as the size
			// argument.
			this.entries = MapUtils.copyHead(candles, guard, capacity2);
		}
	}


	public synchronized void replaceEntries(final List<Candle> charts) {
		final ConcurrentSkipListMap<Long, Quote> candles = new ConcurrentSkipListMap<>(guard);
		final Iterable items = charts == null ? Sentinels.EMPTY_ITERABLE : charts;
		for (Candle entry : (Iterable<Candle>) items) {
			candles.put(entry.getId(), entry);
		}
		final int size = candles.size();
		final int limit = (int) (capacity * 1.1f);
		// Below the limit, the freshly built map is published as is, with no copy.
		this.entries = size > limit ? MapUtils.copyHead(candles, guard, capacity) : candles;
	}

	public synchronized void addSubscriber(final ChartSubscriber s) {
		if (s != null && !subscribers.contains(s)) {
			subscribers.add(s);
		}
	}

	public synchronized void removeSubscriber(final ChartSubscriber s, final boolean releaseFeed) {
		if (s != null && subscribers.remove(s)) {
			// The feed is released only when this removal empties the list and releaseFeed is
			// true; with false, the cache stays valid and subscribed.
			if (!ListUtils.isEmptyList(subscribers)) {
				// still has subscribers, keep going
			} else {
				if (releaseFeed) {
					valid = false;
					manager.unsubscribeChart(id2, chartType);
				}
			}
		}
	}
}
