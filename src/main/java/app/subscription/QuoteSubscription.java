/*
 * Envelope for a quote subscription covering a list of contract ids. The event is fixed to QUOTE,
 * and callers set id, action, ids and reply mode.
 */
package app.subscription;

import envelope.BaseEnvelope;
import java.util.List;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class QuoteSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	private EventType event = EventType.QUOTE;

	/**
	 * The setter stores the caller's list reference as given, so later changes to that list show
	 * here.
	 */
	private List<Integer> contractIds;

	private ReplyMode snapshot;

	@Override
	public void setId(long id) {
		this.id = id;
	}

	@Override
	public Action getAction() {
		return action;
	}

	@Override
	public EventType getEvent() {
		return event;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public void setContractIds(List<Integer> contractIds) {
		this.contractIds = contractIds;
	}

	public void setSnapshot(ReplyMode snapshot) {
		this.snapshot = snapshot;
	}
}
