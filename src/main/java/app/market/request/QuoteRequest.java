/*
 * Converts a quote response into the owner's single quote hub. On success it parses a
 * QuoteSnapshot, copies it into an ErrorEnvelope, fetches or creates the hub, records the context
 * as lastUpdate and installs the quotes map. Only full snapshots are accepted. On failure it
 * throws an AppException with code 4005, described for the quote event.
 */
package app.market.request;

import app.collect.ObjectList;
import envelope.Request;
import app.error.AppException;
import app.message.EventType;
import app.failure.Failures;
import app.market.QuoteSnapshot;
import app.market.QuoteSnapshotHub;
import app.errors.StateException;
import app.trading.data.ErrorEnvelope;
import app.types.Converter;

public final class QuoteRequest implements Converter {

	public final ObjectList quoteCache;
	public final PricingFeed owner;

	public QuoteRequest(PricingFeed owner, ObjectList quoteCache) {
        this.owner = owner;
		this.quoteCache = quoteCache;
    }	

	@Override public final QuoteSnapshotHub apply(final Object response) {
		final Request envelope = (Request) response;
		if (envelope.isSuccess()) {
			final var type = new QuoteHandler();
			final var quotesUpdate = (QuoteSnapshot) owner.parser.parse(envelope, type.getType());
			final var quotesEnvelope = new ErrorEnvelope();
			quotesEnvelope.payload = QuoteSnapshot.copyOf(quotesUpdate);
			// The single quote hub is kept under key 0
			var quoteEntry = (QuoteSnapshotHub) owner.orderEntries.get(0);
			if (quoteEntry == null) {
				final var newQuoteEntry = new QuoteSnapshotHub(quoteCache, owner);
				// If another caller stored a hub first, putIfAbsent returns that hub and the newly
				// built one is discarded.
				quoteEntry = (QuoteSnapshotHub) owner.orderEntries.putIfAbsent(0, newQuoteEntry);
				if (quoteEntry == null) quoteEntry = newQuoteEntry;
			}
			final QuoteSnapshot payload = quotesEnvelope.payload;
			quoteEntry.lastUpdate = payload.getContext();
			// lastUpdate is already written when a non-snapshot payload throws StateException,
			// while quotesByKey keeps its previous value.
			if (!payload.isSnapshot()) {
				throw new StateException();
			}
			quoteEntry.quotesByKey = payload.quotesByKey;
			return quoteEntry;
		} else {
			final var eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.QUOTE, eventResult).message, null, 4005);
		}
	}
}
