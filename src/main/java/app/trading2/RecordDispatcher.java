/*
 * Runs as a per-entry visitor over a map of subscription groups, unsubscribing each entry whose
 * group reports a match. The kind number picks both the owner's type and the entry shape: 0 for
 * performance groups, 1 for risk groups keyed by account id, and any other value for tick hubs
 * keyed by depth id on a PricingFeed.
 */
package app.trading2;

import java.util.function.BiConsumer;

import trading.event.PerformanceGroup;
import trading.event.RiskGroup;
import app.market.request.PricingFeed;
import app.market.TickHub;
import app.order.HistoryPeriod;
import k0.api.ApiClient;
import app.task2.Expirable;

public final class RecordDispatcher implements BiConsumer {

    /**
     * Fixed at construction; a kind that disagrees with the owner or the map entries fails with
     * ClassCastException inside accept.
     */
    public final int kind;

    public final ApiClient owner;

    public RecordDispatcher(final ApiClient owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(final Object k, final Object v) {
        switch (kind) {
            case 0: {
                final TradingService2 client = (TradingService2) owner;
                final PerformanceGroup group = (PerformanceGroup) v;
                // The key is ignored in this case; account and period come from the group, and the
                // encoded calendar value is what the match tests.
                final long accountId = group.accountId;
                final HistoryPeriod calendar = group.calendar;
                if (group.matches(calendar.encode(accountId))) {
                    client.unsubscribeQuoteLevel(accountId, calendar);
                }
                return;
            }
            case 1: {
                final TradingService2 client = (TradingService2) owner;
                final Long accountId = (Long) k;
                final Expirable group = (RiskGroup) v;
                if (group.matches(accountId)) {
                    client.unsubscribePosition(accountId);
                }
                return;
            }
            default: {
                final PricingFeed feed = (PricingFeed) owner;
                final Integer depthId = (Integer) k;
                final Expirable hub = (TickHub) v;
                if (hub.matches(depthId.intValue())) {
                    feed.unsubscribeDepth(depthId);
                }
                return;
            }
        }
    }

    public final BiConsumer andThen(final BiConsumer consumer) {
        return BiConsumer.super.andThen(consumer);
    }
}
