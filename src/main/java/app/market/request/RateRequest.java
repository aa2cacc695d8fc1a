/*
 * Converts a rate response into the owner's summary entry. On success it parses a RateSnapshot,
 * stores a copyOf result, sets lastUpdate from its context, touches the entry, marks it valid and
 * replaces its rates. On failure it throws an AppException with code 4005, described for the rate
 * event.
 */
package app.market.request;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import envelope.Request;
import app.error.AppException;
import app.message.EventType;
import app.failure.Failures;
import app.market.RateHub;
import app.market.RateSnapshot;
import app.trading.data.NoticeEnvelope;
import app.types.Converter;

public final class RateRequest implements Converter {

	public final PricingFeed owner;

    public RateRequest(PricingFeed owner) {
        this.owner = owner;
    }	

	@Override public final RateHub apply(final Object response) {
		final Request envelope = (Request) response;
		if (envelope.isSuccess()) {
			final RateHandler type = new RateHandler();
			final var summaryUpdate = (RateSnapshot) owner.parser.parse(envelope, type.getType());
			final var summaryEnvelope = new NoticeEnvelope();
			summaryEnvelope.payload = RateSnapshot.copyOf(summaryUpdate);
			final var summaryEntry = owner.getSummaryEntry(true);
			final RateSnapshot payload = summaryEnvelope.payload;
			summaryEntry.lastUpdate = payload.getContext();
			summaryEntry.touch();
			summaryEntry.valid = true;
			final HashMap rates = payload.ratesByKey;
			// A null rate map yields an empty ConcurrentHashMap. Otherwise the entries go into a
			// new one, which throws NullPointerException on any null key or value.
			summaryEntry.rates = rates == null ? new ConcurrentHashMap<>() : new ConcurrentHashMap<>(rates);
			return summaryEntry;
		} else {
			final var eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.RATE, eventResult).message, null, 4005);
		}
	}
}
