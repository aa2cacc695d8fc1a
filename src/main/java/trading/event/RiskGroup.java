/*
 * Keeps the latest AccountSnapshot for one position subscription in an atomic reference, shared by
 * the RiskSubscribers registered on it. Each subscriber joins at most once. When the last one
 * leaves with dispose set, the group marks itself invalid and calls source.unsubscribePosition
 * with its id.
 */
package trading.event;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.trading.model.AccountSnapshot;
import app.trading2.TradingService2;
import app.task2.Expirable;
import k0.thread.ListUtils;

public final class RiskGroup extends Expirable {

    public final AtomicReference<AccountSnapshot> currentRisk = new AtomicReference<>();

    public final CopyOnWriteArrayList<RiskSubscriber> listeners = new CopyOnWriteArrayList<>();

    public final TradingService2 source;


    public RiskGroup(long value, TradingService2 source) {
        super(value);
        this.source = source;
    }

    public synchronized final void addListener(RiskSubscriber r) {
        if (r != null && !listeners.contains(r))
            listeners.add(r);
    }

    // Once the last listener leaves, the source subscription is dropped if asked.
    public synchronized final void removeListener(RiskSubscriber r, boolean dispose) {
        if (r != null && listeners.remove(r) && ListUtils.isEmptyList(listeners) && dispose) {
            valid = false; source.unsubscribePosition(id);
        }
    }

}
