/*
 * Converts a depth response into the owner's quote entry for the configured level count. On
 * success it parses a DepthUpdate, stores its context as lastUpdate, touches the entry, marks it
 * valid and sets latestDepth. On failure it throws an AppException with code 4005, whose message
 * Failures.describe gives for the depth event and the response result.
 */
package app.market.request;

import envelope.Request;
import app.error.AppException;
import app.message.ResultType;
import app.message.EventType;
import app.failure.Failures;
import app.market.DepthHub;
import app.market.DepthUpdate;
import app.trading.data.StatusEnvelope;
import app.types.Converter;

public final class DepthRequest implements Converter{

	public final PricingFeed owner;
	public final int depthLevels;

	/**
	 * Takes the level count first, the reverse of the field order.
	 */
	public DepthRequest(int depthLevels, PricingFeed owner) {
        this.owner = owner;
		this.depthLevels = depthLevels;
    }	

	@Override public final DepthHub apply(final Object response) {
		final Request envelope = (Request) response;
		if(envelope.isSuccess()) {
			final DepthHandler type = new DepthHandler();
			final DepthUpdate depthUpdate = (DepthUpdate) owner.parser.parse(envelope, type.getType());
			final StatusEnvelope depthEnvelope = new StatusEnvelope(0);
			depthEnvelope.payload = depthUpdate;
			final DepthHub depthEntry = owner.getQuoteEntry(depthLevels, true);
			final DepthUpdate payload = depthEnvelope.payload;
			depthEntry.lastUpdate = payload.getContext();
			depthEntry.touch();
			depthEntry.valid = true;
			depthEntry.latestDepth.set(payload.getDepth());
			return depthEntry;
		} else {
			final ResultType eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.DEPTH, eventResult).message, null, 4005);
		}
	};

}
