/*
 * Holds the orders for one depth subscription, keyed by order id, together with the subscribers
 * that share it and the TradingService2 it came from. addEntries merges orders into the live map.
 * setEntries builds a fresh map and swaps the volatile reference, so readers see either the old
 * set or the new set whole. Subscribers join through addListener and leave through removeListener.
 */
package trading.event;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.trading.model.Order;
import app.trading2.TradingService2;
import app.task2.Expirable;
import java.util.Collections;

public final class DepthGroup extends Expirable {

    public volatile ConcurrentSkipListMap<Long, Order> entries;

    public final CopyOnWriteArrayList<DepthSubscriber> listeners;

    public final TradingService2 source;


    public DepthGroup(long value, TradingService2 source) {
        super(value);
        this.listeners = new CopyOnWriteArrayList<>();
        this.source = source;
        this.entries = new ConcurrentSkipListMap<>(guard);
    }

    public final void addEntries(List<Order> levels) {
        Iterable<Order> l = levels;
        // A null list counts as empty, so nothing is added.
        if (levels == null) l = Collections.emptyList();
        for (Order it : l) entries.put(it.getId(), it);
    }

    public final void setEntries(List<Order> levels) {
        final ConcurrentSkipListMap<Long, Order> m = new ConcurrentSkipListMap<>(guard);
        Iterable<Order> l = levels;
        if (levels == null) l = Collections.emptyList();
        // A repeated id keeps the later order, since put overwrites the earlier one.
        for (Order it : l) m.put(it.getId(), it);
        entries = m;
    }

    /**
     * Synchronized together with removeListener, so that the contains-then-add check cannot
     * interleave with the remove-then-empty check.
     */
    public synchronized final void addListener(DepthSubscriber r) {
        if (r != null && !listeners.contains(r))
                listeners.add(r);
    }

    // Once the last listener leaves, the source subscription is dropped if asked.
    public synchronized final void removeListener(DepthSubscriber r, boolean unsubscribe) {
        if (r != null && listeners.remove(r) && listeners.isEmpty() && unsubscribe) {
            valid = false; source.unsubscribeOrder(id);
        }
    }

}
