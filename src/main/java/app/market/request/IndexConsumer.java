/*
 * Runs once per depth hub keyed by instrument id and unsubscribes the quote for each id whose
 * hub's matches check passes.
 */
package app.market.request;

import java.util.function.BiConsumer;

import app.market.DepthHub;

public final class IndexConsumer implements BiConsumer<Integer, DepthHub> {

    public final PricingFeed owner;

    public IndexConsumer(PricingFeed owner) {
        this.owner = owner;
    }

    @Override public final void accept(Integer instrumentId, DepthHub depthEntry) {
        if (depthEntry.matches(instrumentId.intValue())) {
            owner.unsubscribeQuote(instrumentId.intValue());
        }
    }

}
