/*
 * Envelope for a depth subscription. The event is fixed to DEPTH, and callers set id, action,
 * contract id and reply mode through setters.
 */
package app.subscription;

import envelope.BaseEnvelope;
import app.message.Action;
import app.message.EventType;
import app.message.ReplyMode;

public final class DepthSubscription extends BaseEnvelope {

	private long id;

	private Action action;

	/**
	 * Has no setter, so every instance reports DEPTH.
	 */
	private EventType event = EventType.DEPTH;

	private int contractId;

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

	public void setContractId(int contractId) {
		this.contractId = contractId;
	}

	public void setSnapshot(ReplyMode snapshot) {
		this.snapshot = snapshot;
	}
}
