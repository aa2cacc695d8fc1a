/*
 * Holds the trade executions for one quote subscription, keyed by execution id, with the
 * QuoteSubscribers sharing it and the TradingService2 it came from. setEntries builds a fresh map
 * and swaps the volatile reference, so readers see either the old set or the new set whole. When
 * the last subscriber leaves with dispose set, the group marks itself invalid and calls
 * source.unsubscribeExecution with its id.
 */
package trading.event;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.trading.model.TradeExecution;
import app.trading2.TradingService2;
import app.task2.Expirable;
import java.util.Collections;

public final class QuoteGroup extends Expirable {

    public volatile ConcurrentSkipListMap<Long, TradeExecution> entries;
    
    public final CopyOnWriteArrayList<QuoteSubscriber> listeners;
    public final TradingService2 source;


    public QuoteGroup(long value, TradingService2 source) {
        super(value);
        this.listeners = new CopyOnWriteArrayList<>();
        this.source = source;
        entries = new ConcurrentSkipListMap<>(guard);
    }

    public final void setEntries(List<TradeExecution> levels) {
        final ConcurrentSkipListMap<Long, TradeExecution> m = new ConcurrentSkipListMap<>(guard);
        Iterable<TradeExecution> l = levels;
        // A null list yields an empty map rather than keeping the previous entries.
        if (levels == null) l = Collections.emptyList();
        // A repeated id keeps the later execution, since put overwrites the earlier one.
        for (TradeExecution it : l) m.put(it.getId(), it);
        entries = m;
    }

    public synchronized final void addListener(QuoteSubscriber r) {
        if (r != null && !listeners.contains(r))
            listeners.add(r);
    }

    // Once the last listener leaves, the source subscription is dropped if asked.
    public synchronized final void removeListener(QuoteSubscriber r, boolean dispose) {
        if (r != null && listeners.remove(r) && listeners.isEmpty() && dispose) {
            valid = false; source.unsubscribeExecution(id);
        }
    }

}
