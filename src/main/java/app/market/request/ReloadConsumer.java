/*
 * Runs once per evaluation hub keyed by instrument id. Each matching hub triggers
 * unsubscribeStatus, which takes no id, so it is called once per match.
 */
package app.market.request;

import java.util.function.BiConsumer;

import app.market.EvaluationHub;

public final class ReloadConsumer implements BiConsumer<Integer, EvaluationHub> {

	public final PricingFeed owner;

	public ReloadConsumer(PricingFeed owner) {
        this.owner = owner;
    }	

	@Override
	public final void accept(Integer instrumentId, EvaluationHub statusEntry) {
		if(statusEntry.matches(instrumentId.intValue())) owner.unsubscribeStatus();
	}

}
