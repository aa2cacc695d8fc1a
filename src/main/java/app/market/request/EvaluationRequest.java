/*
 * Converts an evaluation response into the owner's status entry. On success it parses an
 * EvaluationSnapshot and stores a copyOf result in a ResultEnvelope. It then sets the entry's
 * timestamp from that result's context, touches the entry, marks it valid and replaces its
 * evaluations map. On failure it throws an AppException with code 4005, described by Failures for
 * the evaluation event.
 */
package app.market.request;

import app.collect.IntHashMap;
import envelope.Request;
import app.error.AppException;
import app.message.ResultType;
import app.message.EventType;
import app.failure.Failures;
import app.market.EvaluationHub;
import app.market.EvaluationSnapshot;
import app.trading.data.ResultEnvelope;
import app.types.Converter;

public final class EvaluationRequest implements Converter {

	public final PricingFeed owner;

	public EvaluationRequest(PricingFeed owner) {
        this.owner = owner;
    }

	@Override public final EvaluationHub apply(final Object response) {
		final Request envelope = (Request) response;
		if (envelope.isSuccess()) {
			final EvaluationHandler type = new EvaluationHandler();
			final EvaluationSnapshot statusUpdate = (EvaluationSnapshot) owner.parser.parse(envelope, type.getType());
			final var statusEnvelope = new ResultEnvelope();
			statusEnvelope.payload = EvaluationSnapshot.copyOf(statusUpdate);
			final EvaluationHub statusEntry = owner.getStatusEntry(true);
			final EvaluationSnapshot payload = statusEnvelope.payload;
			statusEntry.timestamp = payload.getContext();
			statusEntry.touch();
			statusEntry.valid = true;
			// A new map is assigned instead of merging into the old one, so earlier keys missing
			// from this response are dropped.
			statusEntry.evaluations = new IntHashMap<>(payload.evaluationsByKey);
			return statusEntry;
		} else {
			final ResultType eventResult = envelope.getResult();
			throw new AppException(Failures.describe(EventType.EVALUATION, eventResult).message, null, 4005);
		}
	}

}
