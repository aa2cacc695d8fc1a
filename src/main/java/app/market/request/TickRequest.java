/*
 * Converts a tick response into the owner's tick hub for the configured tick id. On success it
 * parses a TickUpdate and wraps it in an EventEnvelope. It then stores the requested range,
 * context and instrument id on the hub, touches it, marks it valid and replaces its ticks. On
 * failure it throws an AppException with code 4005, described for the tick event.
 */
package app.market.request;

import envelope.Request;
import app.error.AppException;
import app.message.ResultType;
import app.message.EventType;
import app.failure.Failures;
import app.market.TickHub;
import app.market.TickUpdate;
import app.trading.data.EventEnvelope;
import app.types.Converter;

public final class TickRequest implements Converter{

	public final PricingFeed owner;
	public final int tickId;
	public final int tickStart;
	public final int tickEnd;

	public TickRequest(PricingFeed owner, int tickId, int tickStart, int tickEnd) {
        this.owner = owner;
		this.tickId = tickId;
		this.tickStart = tickStart;
		this.tickEnd = tickEnd;
    }	

	@Override public final TickHub apply(final Object response) {
		final Request envelope = (Request) response;
		if(envelope.isSuccess()) {
			final TickHandler type = new TickHandler();
			final TickUpdate update = (TickUpdate) owner.parser.parse(envelope, type.getType());
			final EventEnvelope tickEnvelope = new EventEnvelope(0);
			tickEnvelope.payload = update;
			final TickHub tickEntry = owner.getDepthEntry(tickId, true);
			// The requested start and end go into the hub's capacity and batchSize fields, as they
			// do for charts.
			tickEntry.capacity = tickStart;
			tickEntry.batchSize = tickEnd;
			final TickUpdate payload = tickEnvelope.payload;
			tickEntry.lastUpdate = payload.getContext();
			// Unlike charts, tick entries also record the update's instrument id before the ticks are
			// applied.
			tickEntry.instrumentId = payload.getInstrumentId();
			tickEntry.touch();
			tickEntry.valid = true;
			// The ticks are replaced only after the entry has been flagged valid.
			tickEntry.replaceTicks(payload.getTicks());
			return tickEntry;
		} else {
			final ResultType eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.TICK, eventResult).message, null, 4005);
		}
	};

}
