/*
 * Keeps the latest AccountBalance for one statement subscription in an atomic reference, shared by
 * the StatementSubscribers registered on it. addListener ignores null and already-registered
 * subscribers. When the last one leaves with unsubscribe set, the group marks itself invalid and
 * calls source.unsubscribeStatement with its id.
 */
package trading.event;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.trading.model.AccountBalance;
import app.trading2.TradingService2;
import app.task2.Expirable;
import k0.thread.ListUtils;

public final class StatementGroup extends Expirable {

    public final AtomicReference<AccountBalance> statement = new AtomicReference<>();

    public final CopyOnWriteArrayList<StatementSubscriber> listeners = new CopyOnWriteArrayList<>();

    public final TradingService2 source;


    public StatementGroup(long value, TradingService2 source) {
        super(value);
        this.source = source;
    }


    public synchronized final void addListener(StatementSubscriber r) {
        if (r != null && !listeners.contains(r))
                listeners.add(r);
    }

    // Once the last listener leaves, the source subscription is dropped if asked.
    public synchronized final void removeListener(StatementSubscriber r, boolean unsubscribe) {
        if (r != null && listeners.remove(r) && ListUtils.isEmptyList(listeners) && unsubscribe) {
            valid = false; source.unsubscribeStatement(id);
        }
    }

}
