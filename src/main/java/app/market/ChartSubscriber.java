/*
 * Gives one consumer a handle on a shared ChartCache. attach registers it and sets id to 0, and
 * update stores the result id and merges candles into the cache. unsubscribe and close both clear
 * id and remove the subscriber, and close also lets the cache release the feed. Reads go straight
 * to the cache's current entries map, and onChart passes each update to listener, which must also
 * implement ChartListener or the cast fails.
 */
package app.market;

import app.data.ComponentBase;
import app.finance.Quote;
import app.model5.Candle;
import app.result.ChartResult;
import app.types.Factory;
import java.util.Collection;
import java.util.Map;

public class ChartSubscriber implements ChartListener, Factory {

	public volatile ComponentBase  listener;
	public volatile ChartCache cache;
	public volatile Long           id;

	public Long getId() {
		// 0 and null both mean "no id yet", so getId returns null right after attach until update
		// stores a real id.
		return id != null && id != 0 ? id : null;
	}

	public boolean hasRoom() {
		final ChartCache current = cache;
		// False before attach, after unsubscribe or close, and while the cache holds capacity or
		// more entries.
		return id != null && current != null && current.entries.size() < current.capacity;
	}

	@Override
	public Object create() {
		return this;
	}

	public void update(final ChartResult<Candle> chart) {
		// The id is stored even when no cache is attached; only the merge is skipped.
		this.id = chart.id;
		final ChartCache current = cache;
		if (current == null) return;
		current.addEntries(chart.candles);
	}

	public Quote getLatest() {
		final ChartCache current = cache;
		if (current == null) return null;
		// lastEntry is the greatest key under the cache's comparator.
		final Map.Entry<Long, Quote> last = current.entries.lastEntry();
		return last == null ? null : last.getValue();
	}

	public synchronized void unsubscribe() {
		this.id = null;
		final ChartCache current = cache;
		if (current == null) return;
		current.removeSubscriber(this, false);
	}

	public synchronized void close() {
		this.id = null;
		final ChartCache current = cache;
		if (current == null) return;
		current.removeSubscriber(this, true);
	}

	public synchronized void attach(final ChartCache cache) {
		this.id = 0L;
		this.cache = cache;
		if (this.cache != null) {
			cache.addSubscriber(this);
		}
	}

	public Collection<Quote> getEntries() {
		final ChartCache current = cache;
		return current == null ? null : current.entries.values();
	}


	@Override
	public void onChart(final ChartUpdate update) {
		final ComponentBase current = listener;
		if (current != null) ((ChartListener) current).onChart(update);
	}
}
