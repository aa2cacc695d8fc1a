/*
 * Visits account-keyed StatementGroup entries and asks the owning TradingService2 to unsubscribe
 * that account's statement whenever the group matches the account id.
 */
package app.trading2;

import java.util.function.BiConsumer;

import trading.event.StatementGroup;
import app.task2.Expirable;

public final class RemovalConsumer implements BiConsumer {

    public final TradingService2 owner;

    public RemovalConsumer(final TradingService2 owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object k, final Object v) {
        final Long accountId = (Long) k;
        final Expirable group = (StatementGroup) v;
        if (group.matches(accountId)) {
            final long longValue = accountId;
            owner.unsubscribeStatement(longValue);
        }
    }

    /**
     * Delegates to the interface default, chaining another consumer after this one.
     */
    public final BiConsumer andThen(final BiConsumer consumer) {
        return BiConsumer.super.andThen(consumer);
    }
}
